/*
 * Holds one music search result, built from a JSON object through initWithDict and then updated
 * with a download status, download id and local file path as it moves through downloading. It is
 * Serializable so instances can be passed between components. getMusicExtension derives and caches
 * a file extension on demand. Two models are equal when their download URLs match ignoring case,
 * and hashCode is kept consistent with that rule.
 */
package com.brinedor.videoDownloadSimple;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.JsonUtils;

/**
 * 音乐实体
 * 
 */
public class MusicModel implements Serializable {

    /**
     * String fields start as empty strings, so getters return "" rather than null unless a setter
     * stores null.
     */
    private String mid = "";
    private String title = "";
    private String playUrl = "";
    private String iconUrl = "";
    private String downloadUrl = "";
    private String nativeFileUrl = "";
    private MusicDownloadStatus status = MusicDownloadStatus.NORMAL;

    public int length = 0;
    public String size = "";
    public String source = "";	// 来源
    public String singer = "";
    public String musicMimeType = "mp3";
    public String musicExtension = "";
    public boolean isNeedRedirect = true;
    public String uploader = "";
    /**
     * Stays 0 until a setter or direct assignment gives it a download task id; clone copies it,
     * but the JSON constructor never sets it.
     */
    public long downloadId = 0; // 下载任务id


    public MusicModel() {
    }

    /**
     * Missing JSON keys fall back to the given defaults. need_redirect defaults to false here even
     * though the field itself starts true, and extension defaults to "mp3" although the field
     * starts empty. The local path and status are always reset, so a freshly parsed model counts
     * as not downloaded.
     */
    private MusicModel(JSONObject json) {
        if (json != null) {
            this.mid = JsonUtils.getString(json, "id", "");
            this.title = JsonUtils.getString(json, "title", "");
            this.length = JsonUtils.getInt(json, "duration", 0);
            this.size = JsonUtils.getString(json, "size", "");
            this.musicMimeType = JsonUtils.getString(json, "type", "mp3");
            this.singer = JsonUtils.getString(json, "singer", "");
            this.playUrl = JsonUtils.getString(json, "url", "");
            this.iconUrl = JsonUtils.getString(json, "icon", "");
            this.downloadUrl = JsonUtils.getString(json, "download", "");
            this.source = JsonUtils.getString(json, "source", "");
            this.uploader = JsonUtils.getString(json, "uploader", "");
            this.isNeedRedirect = JsonUtils.getBoolean(json, "need_redirect", false);
            this.musicExtension = JsonUtils.getString(json, "extension", "mp3");
            this.nativeFileUrl = "";
            this.status = MusicDownloadStatus.NORMAL;
        }
    }

    /**
     * Returns the stored extension if it is non-empty; otherwise it derives one and stores it in
     * the field, so later calls skip the work. For example, title "song.flac" gives "flac". A
     * title whose only dot is at index 0, such as ".mp3", is skipped because dotPos must be
     * greater than 0. Next it tries the MIME lookup: "audio/mpeg" maps to "mp3". A type the map
     * does not know, such as the default "mp3", is used lowercased as-is. If both title and type
     * give nothing, the result stays empty.
     */
    public String getMusicExtension() {
        if (TextUtils.isEmpty(musicExtension) && !TextUtils.isEmpty(title)) {
            // 根据文件标题求文件后缀
            int dotPos = title.lastIndexOf('.');
            if (dotPos > 0){
                musicExtension = title.substring(dotPos + 1);
            }
        }
        if (TextUtils.isEmpty(musicExtension) && !TextUtils.isEmpty(musicMimeType)) {
            musicExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(musicMimeType);
            if (musicExtension == null) {
                musicExtension = musicMimeType.toLowerCase();
            }
        }
        return musicExtension;
    }

    public void setMusicExtension(String musicExtension) {
        this.musicExtension = musicExtension;
    }

    public boolean isNeedRedirect() {
        return isNeedRedirect;
    }

    public void setNeedRedirect(boolean needRedirect) {
        isNeedRedirect = needRedirect;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getNativeFileUrl() {
        return nativeFileUrl;
    }

    public void setNativeFileUrl(String nativeFileUrl) {
        this.nativeFileUrl = nativeFileUrl;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public MusicDownloadStatus getStatus() {
        return status;
    }

    public void setStatus(MusicDownloadStatus status) {
        this.status = status;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLength() {
        return this.length;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return this.size;
    }

    public void setMusicMimeType(String musicMimeType) {
        this.musicMimeType = musicMimeType;
    }

    public String getMusicMimeType() {
        return this.musicMimeType;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getSinger() {
        return this.singer;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * For a normal download, singer "A" and size "3.2MB" give "A -- 3.2MB", and singer alone gives
     * "A -- ". For BT items only the size is shown, and with no size the result is "".
     */
    public String getDescription() {
        String desc = "";
        if (!isBTDownload()) {
            if (!TextUtils.isEmpty(getSinger())) {
                desc = getSinger() + " -- ";
            }
            if (!TextUtils.isEmpty(getSize())) {
                desc = desc + getSize();
            }
        } else {
            if (!TextUtils.isEmpty(getSize())) {
                desc = desc + getSize();
            }
        }
        return desc;
    }

    /**
     * && binds tighter than ||, so this is true when the download URL starts with "magnet" or when
     * the MIME type equals "bt" ignoring case.
     */
    public boolean isBTDownload() {
        return !TextUtils.isEmpty(getDownloadUrl()) && getDownloadUrl().startsWith("magnet") || "bt".equalsIgnoreCase(getMusicMimeType());
    }

    /**
     * An empty or missing path yields a File that does not exist, so the result is ""; a directory
     * also yields "".
     */
    public String getRealFileName() {
        File file = new File(getNativeFileUrl());
        return file.exists() && file.isFile() ? file.getName() : "";
    }

    /**
     * Returns null for null input, so callers must check before use.
     */
    public static MusicModel initWithDict(JSONObject json) {
        return json != null ? new MusicModel(json) : null;
    }

    @Override
    public MusicModel clone() {
        MusicModel model = new MusicModel();
        model.mid = this.mid;
        model.title = this.title;
        model.length = this.length;
        model.size = this.size;
        model.musicMimeType = this.musicMimeType;
        model.singer = this.singer;
        model.playUrl = this.playUrl;
        model.iconUrl = this.iconUrl;
        model.source = this.source;
        model.uploader = this.uploader;
        model.isNeedRedirect = this.isNeedRedirect;
        model.downloadId = this.downloadId;
        model.nativeFileUrl = this.nativeFileUrl;
        model.status = this.status;
        model.downloadUrl = this.downloadUrl;
        model.musicExtension = this.musicExtension;
        return model;
    }

    @Override
    public boolean equals(Object object) {
        // Only the download URL decides equality, ignoring case, so two results with different
        // titles but the same URL are treated as the same item. Comparing with a non-MusicModel
        // falls back to identity.
        return object instanceof MusicModel ? getDownloadUrl().equalsIgnoreCase(((MusicModel)object).getDownloadUrl()) : super.equals(object);
    }

    @Override
    public int hashCode() {
        // Upper-casing with Locale.ROOT makes URLs that differ only in case hash alike, matching
        // equals.
        return getDownloadUrl().toUpperCase(Locale.ROOT).hashCode();
    }

    /**
     * 音乐下载状态枚举
     * 
     */
    public enum MusicDownloadStatus {
        NORMAL, DOWNLOADING, SUCCESS, FAILURE, SUSPEND
    }

}
