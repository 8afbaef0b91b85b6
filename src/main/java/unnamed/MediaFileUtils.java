/*
 * Classifies file names by lowercase extension against fixed suffix lists and collects media files
 * from a directory tree. Each is* check lowercases the name and returns true on the first suffix
 * the name ends with; a null or empty name gives false. listMediaFiles relies on MediaFileFilter
 * keeping directories so that it can recurse into them.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * <pre>
 * 判断当前文件是什么类型，是音频，视频或者非媒体文件
 * </pre>
 */
public class MediaFileUtils {

    /**
     * Suffixes for isMediaFile, which MediaFileFilter and the torrent file dialog use to decide
     * which entries are shown.
     */
    private static final String[] ALL_MEDIA_EXTENSIONS = new String[] {".mp3", ".3gp", ".3gpp", ".mp4", ".m4a",
            ".aac", ".ts", ".flac", ".mid", ".xmf", ".mxmf", ".rtttl", ".rtx", ".ota", ".imy", ".ogg", ".mkv", ".wav",
            ".mkv", ".webm", ".flv", ".swf", ".rmvb", ".avi", ".mov", ".wma", ".mobi", ".mpeg", ".mpg", ".mpga", ".rm"
    };

    private static final String[] AUDIO_EXTENSIONS = new String[] {".mp3", ".m4a", ".ogg", ".wav", ".aac", ".amr",
            ".wma"
    };

    private static final String[] MUSIC_EXTENSIONS = new String[] {".mp3", ".aac", ".ts", ".flac", ".mid",
            ".xmf", ".mxmf", ".rtttl", ".rtx", ".ota", ".imy", ".ogg", ".wav", ".wma", ".mobi", ".mpeg", ".mpg",
            ".mpga"
    };

    private static final String[] VIDEO_EXTENSIONS = new String[] {".3gp", ".3gpp", ".mp4",
            ".m4a", ".mkv", ".wav", ".mkv", "rmvb", "avi", ".webm", ".flv", ".swf", ".mov", ".rm"
    };

    /**
     * 文件名是否是视频文件
     * */
    public static boolean isVideoFile(String filename) {
        if (!TextUtils.isEmpty(filename)) {
            // Lowercasing makes the match case-insensitive, e.g. CLIP.MP4 matches .mp4.
            filename = filename.toLowerCase();
            for (String extension : VIDEO_EXTENSIONS) {
                if (filename.endsWith(extension)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 文件名是否是媒体文件
     * */
    public static boolean isMediaFile(String filename) {
        if (!TextUtils.isEmpty(filename)) {
            filename = filename.toLowerCase();
            for (String extension : ALL_MEDIA_EXTENSIONS) {
                if (filename.endsWith(extension)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Recursively collects every non-directory file under dir whose name passes isMediaFile, depth
     * first, in listFiles order.
     */
    public static ArrayList<File> listMediaFiles(File dir) {
        ArrayList<File> result = new ArrayList<File>();

        File[] files = dir.listFiles(new MediaFileFilter());
        // listFiles returns null when dir is not a readable directory, and an empty list is
        // returned in that case.
        if (files == null) {
            return result;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                result.addAll(listMediaFiles(file));
            } else {
                result.add(file);
            }
        }

        return result;
    }

    /**
     * Same suffix match as isMediaFile, using the audio suffix list.
     */
    public static boolean isAudioFile(String filename){
        if (!TextUtils.isEmpty(filename)){
            filename = filename.toLowerCase();
            for (String extension : AUDIO_EXTENSIONS){
                if (filename.endsWith(extension)){
                    return true;
                }
            }
        }

        return false;
    }
}
