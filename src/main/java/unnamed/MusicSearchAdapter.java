/*
 * Binds music search results into rows that can be played, paused and downloaded, and tracks
 * playback state for one item at a time. getView draws each row from that state, onClick turns
 * play and download taps into PlayerService and DownloadManager calls, and onPlayerBroadcast
 * updates the state from player broadcasts. Every change to the current item, the playing flag or
 * the buffer percent is followed by notifyDataSetChanged so the visible rows redraw.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.videoDownloadSimple.MusicModel;
import com.brinedor.videoDownloadSimple.PlayerService;
import com.brinedor.videoDownloadSimple.fragment.BaseListAdapter;
import com.brinedor.videoDownloadSimple.fragment.MusicListFragment;

import downloader.download.youtube.tubemate.facebook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐搜索结果列表适配器
 */
public class MusicSearchAdapter extends BaseListAdapter implements View.OnClickListener {

    final MusicListFragment fragment;

    /**
     * The item being played or paused, matched by reference, so an equal item in a reloaded list
     * does not count as playing; null when no item is loaded.
     */
    private MusicModel playingMusic = null;
    private boolean playing = false;

    /**
     * Buffer progress of playingMusic from 0 to 100; 100 means not loading, so isLoading is false,
     * and every playback reset sets it back to 100.
     */
    private int bufferPercent = 100;

    public MusicSearchAdapter(MusicListFragment musicListFragment, Context context) {
        super(context, new ArrayList());
        this.fragment = musicListFragment;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void setMusicList(List<MusicModel> musicList) {

        // Releases the player and clears the current item before the list is replaced, so no row
        // of the new list is drawn as playing.
        stopPlayback();

        super.setMusicList(musicList);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicItemHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.music_list_item, null);

            holder = new MusicItemHolder(this);

            holder.thumbnail = (ImageView) convertView.findViewById(R.id.music_item_imageview);
            holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.music_item_loading_bar);
            holder.mTitleView = (TextView) convertView.findViewById(R.id.music_item_title);
            holder.sourceView = (TextView) convertView.findViewById(R.id.music_item_source);
            holder.descView = (TextView) convertView.findViewById(R.id.music_item_desc);

            holder.playButton = (ImageButton) convertView.findViewById(R.id.music_item_btn_play);
            holder.downloadButton = (ImageButton) convertView.findViewById(R.id.music_item_btn_download);

            // Play and download both go to this adapter's onClick, which tells them apart by view
            // id.
            holder.playButton.setOnClickListener(this);
            holder.downloadButton.setOnClickListener(this);

            holder.sourceView.setClickable(true);
            holder.sourceView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.sourceView.getPaint().setAntiAlias(true);
            holder.sourceView.setOnClickListener(new MusicSourceClickListener(this));

            convertView.setTag(holder);
        } else {
            holder = (MusicItemHolder) convertView.getTag();
        }

        MusicModel data = (MusicModel) getItem(position);

        if (data != null) {
            // Both buttons carry the bound item under tag_music because one shared listener serves
            // every row and reads the item from the clicked view.
            holder.playButton.setTag(R.id.tag_music, data);
            holder.downloadButton.setTag(R.id.tag_music, data);

            displayImageView(holder.thumbnail, data.getIconUrl(), R.drawable.mp3_default);

            boolean state = isPlaying(data);
            if (state) {
                holder.playButton.setImageResource(R.drawable.btn_list_pause);
            } else {
                holder.playButton.setImageResource(R.drawable.btn_list_play);
            }

            // Only the current item's row gets the selected background and the buffer bar; e.g.
            // with bufferPercent 40 the bar shows at 40, and at 100 it is hidden.
            if (data == playingMusic) {
                convertView.setBackgroundColor(this.getContext().getResources().getColor(R.color.music_item_select_bg));
                holder.loadingBar.setVisibility(isLoading(data) ? View.VISIBLE : View.INVISIBLE);
                holder.loadingBar.setProgress(bufferPercent);
            } else {
                convertView.setBackgroundColor(this.getContext().getResources().getColor(R.color.music_item_background));
                holder.loadingBar.setVisibility(View.INVISIBLE);
            }

            // Records the state this row was drawn with; onClick reads it to choose between pause
            // and play.
            holder.playButton.setTag(R.id.tag_state, new Boolean(state));

            holder.mTitleView.setText(data.getTitle());
            holder.sourceView.setText(data.getSource());
            holder.descView.setText(data.getDescription());
        }

        return convertView;
    }

    /**
     * 播放与下载按钮点击
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.music_item_btn_play) {
            ImageButton playButton = (ImageButton) v;

            playButton.setEnabled(false);

            Boolean state = (Boolean) playButton.getTag(R.id.tag_state);

            MusicModel data = (MusicModel) playButton.getTag(R.id.tag_music);

            // A missing or false state tag means the row was drawn as not playing, so the tap
            // plays its item.
            if (state != null && state) {
                pause();
            } else {
                play(data);
            }

            playButton.setEnabled(true);
        } else if (v.getId() == R.id.music_item_btn_download) {

            MusicModel data = (MusicModel) v.getTag(R.id.tag_music);

            DownloadManager downloadManager = DownloadManager.getInstance(getContext());

            if (downloadManager.isNotInDownloadLists(data)) {
                // The listener is notified only when startDownload reports that the download
                // began.
                boolean start = downloadManager.startDownload(data, fragment.getActivity());

                if (fragment.listener != null && start) fragment.listener.onMusicDownload(data);
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.tip_already_download), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * True only for the current item, and only while the playing flag is set; a paused current
     * item returns false.
     */
    private boolean isPlaying(MusicModel model) {
        if (playingMusic == model) {
            return playing;
        }

        return false;
    }

    private boolean isLoading(MusicModel model) {

        return (playingMusic == model && bufferPercent < 100);
    }

    private void play(MusicModel model) {

        // Switching to another item restarts the buffer count at 0; pressing play on the paused
        // current item keeps its percent and resumes it.
        if (playingMusic != model) {
            bufferPercent = 0;
            playingMusic = model;
        }

        playing = true;

        PlayerService.play(this.getContext(), playingMusic.getMid(), playingMusic.getPlayUrl());

        notifyDataSetChanged();
    }

    /**
     * Expects a current item, since the pause is sent to that item's id; the item stays selected
     * with playing set to false.
     */
    public void pause() {
        playing = false;

        PlayerService.sendPause(this.getContext(), playingMusic.getMid());

        notifyDataSetChanged();
    }

    /**
     * Sends a release only when there is a current item; the state reset and redraw happen either
     * way.
     */
    public void stopPlayback() {

        if (playingMusic != null) {
            PlayerService.sendRelease(this.getContext(), playingMusic.getMid());
        }

        resetPlaybackState();
    }

    private void resetPlaybackState() {
        bufferPercent = 100;
        playing = false;
        playingMusic = null;

        notifyDataSetChanged();
    }

    /*
    * 处理播放器广播
     */
    public void onPlayerBroadcast(Intent intent) {

        String action = intent.getAction();

        // Actions are compared ignoring case. A buffer update stores the percent, or 0 when the
        // extra is missing, and redraws so the current row's bar moves.
        if (action.equalsIgnoreCase("PlayerServic_buff")) {
            bufferPercent = intent.getIntExtra("player_buff_percent", 0);

            Log.i("MusicListFragment", "onReceiveBroadcast: percent=" + bufferPercent);

            notifyDataSetChanged();

        } else if (action.equalsIgnoreCase("PlayerService_complete")) {
            // Finished playback clears the current item, so its row goes back to the play icon and
            // the normal background.
            resetPlaybackState();
        } else if (action.equalsIgnoreCase("PlayerService_prepared")) {

        } else if (action.equalsIgnoreCase("PlayerService_play_failed")) {
            resetPlaybackState();

            Toast.makeText(getContext(), getContext().getString(R.string.tip_play_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
