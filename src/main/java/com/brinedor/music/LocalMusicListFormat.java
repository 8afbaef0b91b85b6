package com.brinedor.music;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.Toast;

import com.brinedor.videoDownloadSimple.CompleteAdapter;
import com.brinedor.videoDownloadSimple.MusicModel;

import downloader.download.youtube.tubemate.facebook.R;

import unnamed.CancelDialogClickListener;
import unnamed.CellEditListener;
import unnamed.DeleteMusicClickListener;
import unnamed.MusicInfoDialog;
import unnamed.MusicMenuActionListener;
import unnamed.MusicMenuDialog;
import unnamed.MusicUpdateReceiver;
import unnamed.RenameMusicDialog;

/**
 * 已完成列表：本地音乐和视频
 */
public class LocalMusicListFormat extends Fragment implements CellEditListener, MediaController.MediaPlayerControl {

    public static MusicPlayManager playerState = null;
    public CompleteAdapter adapter = null;
    public MusicControllerView musicControllerView = null;
    private MusicUpdateReceiver updateReceiver = null;

    public static LocalMusicListFormat newInstance() {
        return new LocalMusicListFormat();
    }

    public static Context contextOf(LocalMusicListFormat format) {
        return format.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_local_music, container, false);
        playerState = MusicPlayManager.getInstance(getActivity().getApplicationContext());

        adapter = new CompleteAdapter(getActivity(), this);
        adapter.setCellLisener(this);
        ((ListView) rootView.findViewById(R.id.local_listview)).setAdapter(adapter);

        musicControllerView = (MusicControllerView) rootView.findViewById(R.id.music_controller);
        musicControllerView.setMediaPlayer(this);

        updateReceiver = new MusicUpdateReceiver(this);
        getActivity().registerReceiver(updateReceiver, new IntentFilter("VIDEO_DOWNLOAD_SERVICE_ACTIVITY"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroyView();
    }

    //播放新的音乐后显示控制条
    public void onRefresh() {
        musicControllerView.show(0);
    }

    public void refreshMusicList() {
        adapter.notifyDataSetChanged();
    }

    //通知播放服务暂停或继续
    private void sendPlayCommand(boolean pause) {
        Intent intent = new Intent("VIDEO_DOWNLOAD_ACTIVITY_SERVICE");
        intent.putExtra("isPause", pause);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onPlayCommand(String command) {
        sendPlayCommand("pause".equals(command) || isPlaying());
    }

    @Override
    public void onPlayMusic(MusicModel model) {
        playerState = MusicPlayManager.getInstance(getActivity().getApplicationContext());
        playerState.setMusicList(adapter.getMusicList());
        playerState.setCurrentIndex(adapter.getCurrentIndex());
        playerState.startPlayerService(model);
        musicControllerView.setMusicName(model.getTitle());
        musicControllerView.show(0);
    }

    @Override
    public void onEditMusic(MusicModel model, int position) {
        new MusicMenuDialog(getActivity(), new MusicMenuActionListener(this, model, position)).show();
    }

    public void showEditNameDialog(MusicModel model, int position) {
        new RenameMusicDialog(getActivity(), this, model, position == playerState.getCurrentIndex()).show();
    }

    public void showDeleteDialog(MusicModel model, int position) {
        //删除后正在播放的位置
        int current = playerState.getCurrentIndex();
        int index = position < current ? current - 1 : (position == current ? -1 : current);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tip)
                .setMessage(R.string.delete_music_confirm)
                .setPositiveButton(R.string.ok, new DeleteMusicClickListener(this, model, index))
                .setNegativeButton(R.string.cancel, new CancelDialogClickListener(this))
                .show();
    }

    public void showMusicInfo(MusicModel model) {
        new MusicInfoDialog(getActivity(), model).show();
    }

    public void showMusicPath(MusicModel model) {
        Toast.makeText(getActivity(), model.getNativeFileUrl(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void start() {
        sendPlayCommand(false);
    }

    @Override
    public void pause() {
        sendPlayCommand(true);
    }

    @Override
    public int getDuration() {
        return MusicPlayManager.getInstance(getActivity().getApplicationContext()).getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return MusicPlayManager.getInstance(getActivity().getApplicationContext()).getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        MusicPlayManager.getInstance(getActivity().getApplicationContext()).seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return MusicPlayManager.getInstance(getActivity().getApplicationContext()).isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
