/*
 * Lists completed downloads from DownloadManager. Each row shows an icon by kind (BT, video or
 * other), a title, a singer and an info line of MIME type, file size and duration. Row and
 * edit-button clicks find their row through an Integer position tag. Audio rows go to the
 * CellEditListener to play or toggle; other files open through ACTION_VIEW, and videos get a
 * choice dialog first. mCurrentPosition marks the highlighted row and is redrawn after each click.
 */
package com.brinedor.videoDownloadSimple;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.music.LocalMusicListFormat;

import downloader.download.youtube.tubemate.facebook.R;

import java.io.File;
import java.util.List;

import unnamed.CellEditListener;
import unnamed.ConvertOpenClickListener;
import unnamed.DownloadManager;
import unnamed.FormatUtils;
import unnamed.MediaFileUtils;
import unnamed.MusicListAdapter;
import unnamed.ViewHolder;

public class CompleteAdapter extends MusicListAdapter implements View.OnClickListener {
    private String TAG = "CompleteAdapter";
    /**
     * The model of the row last clicked or edited.
     */
    private MusicModel mCurrentModel = null;
    /**
     * Row shown with the playing highlight; -1 means none.
     */
    private int mCurrentPosition = -1;
    /**
     * Receives play, toggle, pause and edit requests; each use is skipped while it is null.
     */
    private CellEditListener editListster = null;
    private LocalMusicListFormat localFormat;

    public CompleteAdapter(Context context, LocalMusicListFormat format) {
        super(context);
        this.localFormat = format;
    }

    @Override
    public List<MusicModel> getMusicList() {
        return DownloadManager.getInstance(getContext()).getCompletedList();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and given their click listeners only once; recycled views reuse the
        // holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.complete_music_item, null);
            holder = new ViewHolder();
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.commusic);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.music_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.complete_imageview);
            holder.mTitleView = (TextView) convertView.findViewById(R.id.complete_title);
            holder.singerView = (TextView) convertView.findViewById(R.id.music_singer);
            holder.infoView = (TextView) convertView.findViewById(R.id.music_info);
            holder.editLayout = (LinearLayout) convertView.findViewById(R.id.edit_music);
            holder.editLayout.setOnClickListener(this);
            holder.itemLayout.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        showDataInfo(position, holder);
        // Tags are rewritten on every bind because a recycled view may now show a different
        // position.
        holder.itemLayout.setTag(position);
        holder.editLayout.setTag(position);
        return convertView;
    }

    public void setCellLisener(CellEditListener cellListener) {
        editListster = cellListener;
    }

    public void showDataInfo(int position, ViewHolder holder) {
        MusicModel model = (MusicModel) getItem(position);
        // Without a model the row keeps whatever a recycled view last showed.
        if (model == null)
            return;
        if (!model.isBTDownload()) {
            if(MediaFileUtils.isVideoFile(model.getNativeFileUrl())) {
                displayImageView(holder.icon, model.getIconUrl(), R.drawable.icon_video);
            }else{
                displayImageView(holder.icon, model.getIconUrl(), R.drawable.icon_music);
            }

        } else
            displayImageView(holder.icon, model.getIconUrl(), R.drawable.bt_default);
        holder.mTitleView.setText(model.getTitle());
        holder.singerView.setText(model.getSinger());
        String info = "";
        String mimeType = model.getMusicMimeType();
        // Example: MIME "mp3", a non-empty file and a positive duration give "mp3 | size |
        // duration". With an empty MIME type, the text starts with " | ".
        if (!mimeType.equals("")) {
            info += mimeType;
        }
        File file = new File(model.getNativeFileUrl());
        if(file.exists()) {
            // When the file exists, its name replaces the model title.
            holder.mTitleView.setText(file.getName());
            long size = file.length();
            if(size > 0) {
                info += " | " + FormatUtils.formatFileSize(size);
            }
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(model.getNativeFileUrl());
                String durationMs = retriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // parseInt throws on a null duration when the file has no such metadata; the catch
                // below then releases the retriever.
                int duration = Integer.parseInt(durationMs);
                if(duration > 0) {
                    info+= " | " + FormatUtils.formatDuration(duration);
                }
                retriever.release();
            }catch (Exception e) {
                e.printStackTrace();
                // The inner try covers a failing release, including a retriever that is still null
                // because its constructor threw.
                try {
                    retriever.release();
                } catch (Exception releaseError) {
                    releaseError.printStackTrace();
                }
            }
        }
        holder.infoView.setText(info);

        // Every bind sets the background colour, so recycled rows never carry a stale highlight.
        if (position == mCurrentPosition) {
            holder.rootLayout.setBackgroundColor(getContext().getResources().getColor(
                    R.color.music_play_cur));
        } else {
            holder.rootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }

    }

    /**
     * Returns 0 when the file is missing.
     */
    private long getSize(String path){
        File file=new File(path);
        long size=0;
        if (file.exists()) {
            size=file.length();
        }
        return size;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_item:
                onItemClicked(v);
                break;
            case R.id.edit_music:
                editMusic(v);
                break;
        }
    }

    private void onItemClicked(View v) {
        int position = getPosition(v);
        mCurrentModel = getModel(v);
        if (mCurrentModel == null || mCurrentModel.getNativeFileUrl() == null){
            notifyDataSetChanged();
            return;
        }
        File file = new File(mCurrentModel.getNativeFileUrl());
        // A missing file shows a toast and returns without redrawing.
        if(!file.exists()){
            Toast.makeText(getContext(), R.string.not_play_music, Toast.LENGTH_SHORT).show();
            return ;
        }
        boolean isAudio = MediaFileUtils.isAudioFile(mCurrentModel.getNativeFileUrl());
        if(isAudio) {
            // Tapping the highlighted row sends "switch"; tapping another audio row moves the
            // highlight and asks the listener to play it.
            if (mCurrentPosition == position) {
                if (editListster != null) {
                    editListster.onPlayCommand("switch");
                }
            } else {
                mCurrentPosition = position;
                if (editListster != null) {
                    editListster.onPlayMusic(mCurrentModel);
                }
            }
        }else {
            // Audio is paused before an external viewer opens.
            if(editListster != null) {
                editListster.onPlayCommand("pause");
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = getMIMEType(file);
            intent.setDataAndType(Uri.fromFile(file), type);

            if (type!= null && type.toLowerCase().startsWith("video")){
                showOpenDlg(intent, mCurrentModel.getNativeFileUrl());
            }else{
                getContext().startActivity(intent);
            }
        }
        notifyDataSetChanged();
    }

    private void showOpenDlg(Intent intent, String filePath) {
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(getContext());
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.video_open_layout,
                null);
        ConvertOpenClickListener listener = new ConvertOpenClickListener(this, getContext(), intent, filePath);
        customView.findViewById(R.id.choose_open_way).setOnClickListener(listener);
        customView.findViewById(R.id.open_convert).setOnClickListener(listener);
        dlgBuilder.setView(customView);
        dlgBuilder.setCancelable(true);
        AlertDialog dlg = dlgBuilder.show();
        // The listener gets the dialog only after show() returns it, so its clicks can act on that
        // dialog.
        listener.setDialog(dlg);
    }

    private String getMIMEType(File file) {
        String extension = "";
        String defaultType = "*/*";
        String name = file.getName();
        int dotIndex = name.lastIndexOf(".");
        if(dotIndex < 0) {
            return defaultType;
        } else {
            extension = name.substring(dotIndex + 1, name.length()).toLowerCase();
            if(extension.equals("")) {
                return defaultType;
            } else {
                android.webkit.MimeTypeMap mimeTypeMap = android.webkit.MimeTypeMap.getSingleton();
                return mimeTypeMap.hasExtension(extension) ? mimeTypeMap.getMimeTypeFromExtension(extension) : defaultType;
            }
        }
    }

    private void editMusic(View v) {
        int position = getPosition(v);
        mCurrentModel = getModel(v);
        // The position may be -1 when the tag is out of range, while the model comes from the raw
        // tag.
        if (editListster != null)
            editListster.onEditMusic(mCurrentModel, position);
    }

    public void setCurrentIndex(int index) {
        mCurrentPosition = index;
    }

    public int getCurrentIndex() {
        // Reports 0 when no row is highlighted.
        return mCurrentPosition > -1 ? mCurrentPosition : 0;
    }

    /**
     * Returns -1 when the tag is not an Integer or falls outside the current completed list.
     */
    public int getPosition(View v) {
        Object tagObj = v.getTag();
        if(tagObj != null && tagObj instanceof Integer) {
            int position = (int)tagObj;
            if (position >= 0 && position < getMusicList().size()) {
                return position;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * No range check is made here; the raw tag goes to getItem.
     */
    public MusicModel getModel(View v) {
        Object tagObj = v.getTag();
        if(tagObj != null && tagObj instanceof Integer) {
            int position = (int)tagObj;
            return (MusicModel) getItem(position);
        } else {
            return null;
        }
    }

    public void removeMusic(MusicModel model) {
        if (model != null) {
            // Deletion goes through DownloadManager, and the refresh then re-reads its completed
            // list.
            DownloadManager.getInstance(getContext()).deleteDownload(model);
            notifyDataSetChanged();
        }
    }

}
