/*
 * List adapter for the rows of in-progress downloads, read from DownloadManager's downloading
 * list. Progress numbers arrive through setMusicDownloadProgress and are kept in a map keyed by
 * the MusicModel; showDataInfo reads them back when a row is bound, so a row changes only when the
 * list is redrawn. getView reuses rows through a view holder and hands all binding to
 * showDataInfo. The swipe menu built by create has one delete item, and a click on it cancels that
 * download; showPopMenu opens a dialog whose items come from a string array and are handled by
 * DeleteConfirmListener.
 */
package com.brinedor.videoDownloadSimple;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.commonlibrary.view.RoundProgressBar;

import downloader.download.youtube.tubemate.facebook.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeleteConfirmListener;
import unnamed.DownloadButtonClickListener;
import unnamed.DownloadItemViewHolder;
import unnamed.DownloadManager;
import unnamed.DownloadProgressInfo;
import unnamed.MediaFileUtils;
import unnamed.MenuCreator;
import unnamed.MenuItemClickListener;
import unnamed.MusicItemClickListener;
import unnamed.MusicListAdapter;
import unnamed.PopupMenuEntry;
import unnamed.PopupMenuItem;

public class DownloadingAdapter extends MusicListAdapter implements MenuCreator, MenuItemClickListener {

    private static final String TAG = "DownloadingAdapter";
    private static final int RES_DW_PAUSE_ID = R.drawable.cell_pause_download;
    private static final int RES_DW_START_ID = R.drawable.cell_download;

    /**
     * Every access synchronizes on the map itself; lookups rely on MusicModel's equals and
     * hashCode, and entries are never removed in this class.
     */
    private Map<MusicModel, DownloadProgressInfo> downloadProgressMap = new HashMap<MusicModel, DownloadProgressInfo>();

    public DownloadManager downloadManager = null;

    public DownloadingAdapter(Context context) {
        super(context);
        downloadManager = DownloadManager.getInstance(context);
    }



    @Override
    public boolean onMenuItemClick(int position, PopupMenuEntry menu, int index) {
        MusicModel music = (MusicModel) getItem(position);
        if(music != null){
            if(downloadManager.cancelDownload(music)){
                notifyDataSetChanged();
            }

        }
        return false;
    }

    @Override
    public void create(PopupMenuEntry menu) {
        PopupMenuItem item = new PopupMenuItem(getContext());
        item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        item.setWidth(dp2px(20));
        item.setIcon(R.drawable.item_btn_delete);
        menu.addItem(item);
    }

    /**
     * Converts density-independent pixels with the screen's display metrics and truncates; at
     * density 2.0, 20 dp gives 40 px.
     */
    private int dp2px(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }


    @Override
    public List<MusicModel> getMusicList() {
        // Goes through DownloadManager.getInstance(null) instead of the downloadManager field; the
        // constructor has already obtained the instance with a real context.
        return DownloadManager.getInstance(null).getDownloadingList();
    }


    public void setMusicDownloadProgress(MusicModel music,int downloadSize,int totalSize,int percent,float speed) {

        synchronized (downloadProgressMap) {
            // Each call replaces the previous entry for that item with a new DownloadProgressInfo,
            // so only the latest numbers are kept.
            downloadProgressMap.put(music, new DownloadProgressInfo(this, percent, downloadSize, totalSize, speed));

            Log.i(TAG, "setMusicDownloadProgress: "+ music.getTitle() + "---" + downloadSize);
        }
    }

    public DownloadProgressInfo getMusicDownloadProgress(MusicModel music){
        synchronized (downloadProgressMap){
            DownloadProgressInfo progressInfo = downloadProgressMap.get(music);
            Log.i(TAG, "getMusicDownloadProgress: "+ music.getTitle() + "---" + progressInfo);

            return progressInfo;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        DownloadItemViewHolder holder;
        // Inflates a row only when no recycled view is offered; otherwise the holder stored in the
        // tag is reused, saving repeated findViewById calls.
        if(convertView == null){


            convertView = LayoutInflater.from(getContext()).inflate(R.layout.music_item_downloading,null);

            holder = new DownloadItemViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.music_item_imageview_icon);
            holder.playIcon =  (ImageView) convertView.findViewById(R.id.music_item_imageview_tip);
            holder.mTitleView = (TextView) convertView.findViewById(R.id.music_item_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.music_item_desc);
            holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.music_item_loading_bar);
            holder.actionButton = (ImageButton) convertView.findViewById(R.id.download_ctrl);
            holder.rowView = convertView.findViewById(R.id.hide_operation_view);

            convertView.setTag(holder);
        }
        else {
            holder = (DownloadItemViewHolder) convertView.getTag();
        }

        showDataInfo(position, holder);


        final MusicModel music = (MusicModel) getItem(position);
        if(music != null){

            convertView.setClickable(true);
            // The click listener is set on every bind because a recycled row may now show a
            // different item.
            convertView.setOnClickListener(new MusicItemClickListener(this,music));

        }

        return convertView;
    }

    public void showDataInfo(int position, DownloadItemViewHolder holder) {

        final MusicModel music = (MusicModel) getItem(position);
        if(music != null){


            // The thumbnail drawable is chosen by type: BT downloads get bt_default, otherwise a
            // title that MediaFileUtils takes as video gets icon_video and anything else
            // icon_music.
            if(!music.isBTDownload()){
                if(MediaFileUtils.isVideoFile(music.getTitle())){
                    displayImageView(holder.thumbnail,music.getIconUrl(),R.drawable.icon_video);

                }
                else{

                    displayImageView(holder.thumbnail,music.getIconUrl(),R.drawable.icon_music);
                }

            }
            else{
                displayImageView(holder.thumbnail,music.getIconUrl(),R.drawable.bt_default);

            }



            // Rebound each time for the same recycling reason as the row click listener.
            holder.actionButton.setOnClickListener(new DownloadButtonClickListener(this,music));

            holder.mTitleView.setText(music.getTitle());

            DownloadProgressInfo progressInfo = getMusicDownloadProgress(music);
            // No progress recorded yet: a zeroed info is used, so the bar shows 0 and the
            // percent-0 texts apply.
            if(progressInfo == null){
                progressInfo = new DownloadProgressInfo(this,0,0,0,0);
            }

            CharSequence desc = "";

            holder.progressBar.setProgress(progressInfo.percent);
            // Hidden first and shown again only for FAILURE, so a recycled row does not keep the
            // icon from a failed item.
            holder.playIcon.setVisibility(View.INVISIBLE);

            switch (music.getStatus()){
                case DOWNLOADING:
                    holder.actionButton.setImageResource(RES_DW_PAUSE_ID);
                    // While percent is 0 the sizes are not shown, only the waiting text.
                    if(progressInfo.percent == 0)
                        desc = "Connectting...";
                    else{
                        // Sizes are divided by 1024 twice for the MB figures and speed is printed
                        // as is: downloadSize 3145728, totalSize 10485760 and speed 256 give
                        // "3.0/10.0 MB  (256.0KB/s)".
                        desc = String.format("%s/%s MB  (%sKB/s)",floatToString(progressInfo.downloadSize/1024f/1024f),
                                floatToString(progressInfo.totalSize / 1024f / 1024f),floatToString(progressInfo.speed));
                    }

                    break;
                case SUSPEND:
                    if(progressInfo.percent == 0)
                        desc = "Paused";
                    else{
                        desc = String.format("%s/%s MB  (%sKB/s)",floatToString(progressInfo.downloadSize/1024f/1024f),
                                floatToString(progressInfo.totalSize / 1024f / 1024f),floatToString(progressInfo.speed));
                    }
                    holder.actionButton.setImageResource(RES_DW_START_ID);
                    break;
                case FAILURE:
                    holder.actionButton.setImageResource(RES_DW_START_ID);

                    holder.playIcon.setVisibility(View.VISIBLE);
                    desc = "Download Failed! Click download try again.";
                    break;
                default:
                    desc = "";
                    break;
            }

            holder.subtitle.setText(desc);
        }

    }

    /**
     * Anything under 0.1, negative values included, prints as "0.0"; otherwise one decimal via
     * String.format in the default locale, so 2.46 gives "2.5" and the decimal separator follows
     * the device locale.
     */
    private String floatToString(float f){
        return f < 0.1 ? "0.0" : String.format("%.1f", f);
    }

    //**************************
    //popmenu


    public  final void showPopMenu(MusicModel music) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(getContext().getResources().getStringArray(R.array.ItemArray), new DeleteConfirmListener(this,music));
        builder.show();
    }

}
