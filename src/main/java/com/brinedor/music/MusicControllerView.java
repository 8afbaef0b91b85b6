package com.brinedor.music;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import downloader.download.youtube.tubemate.facebook.R;

import unnamed.ControllerHandler;
import unnamed.ControllerSeekListener;
import unnamed.FormatUtils;
import unnamed.ForwardClickListener;
import unnamed.FullscreenClickListener;
import unnamed.PlayPauseClickListener;
import unnamed.RewindClickListener;

/**
 * 本地音乐播放控制条：播放/暂停、快进、快退、进度
 */
public class MusicControllerView extends FrameLayout {

    public MediaController.MediaPlayerControl mPlayer = null;
    public boolean mDragging = false;
    public boolean mShowing = false;
    public Handler mHandler = new ControllerHandler(this);
    public TextView mCurrentTime;
    private TextView mEndTime;
    private TextView mMusicName;
    private SeekBar mProgress;
    private ImageButton mPauseButton;

    public MusicControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.music_controller, this);
        mCurrentTime = (TextView) findViewById(R.id.controller_time_current);
        mEndTime = (TextView) findViewById(R.id.controller_time);
        mMusicName = (TextView) findViewById(R.id.controller_music_name);
        mProgress = (SeekBar) findViewById(R.id.controller_progress);
        mProgress.setMax(1000);
        mProgress.setOnSeekBarChangeListener(new ControllerSeekListener(this));
        mPauseButton = (ImageButton) findViewById(R.id.controller_pause);
        mPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        findViewById(R.id.controller_ffwd).setOnClickListener(new ForwardClickListener(this));
        findViewById(R.id.controller_rew).setOnClickListener(new RewindClickListener(this));
        findViewById(R.id.controller_fullscreen).setOnClickListener(new FullscreenClickListener(this));
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mPlayer = player;
        updatePausePlay();
    }

    public void setMusicName(String name) {
        mMusicName.setText(name);
    }

    public void show(int timeout) {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            mShowing = true;
        }
        updatePausePlay();
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessage(2);
        mHandler.removeMessages(1);
        if (timeout != 0) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(1), timeout);
        }
    }

    public void hide() {
        mHandler.removeMessages(2);
        setVisibility(View.GONE);
        mShowing = false;
    }

    public int setProgress() {
        if (mPlayer == null || mDragging) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            mProgress.setProgress((int) (1000L * position / duration));
        }
        mEndTime.setText(stringForTime(duration));
        mCurrentTime.setText(stringForTime(position));
        return position;
    }

    public String stringForTime(int timeMs) {
        return FormatUtils.formatDuration(timeMs);
    }

    public void updatePausePlay() {
        if (mPlayer != null) {
            mPauseButton.setImageResource(mPlayer.isPlaying() ? R.drawable.media_pause_n : R.drawable.media_play_n);
        }
    }

    //播放状态改变后刷新按钮和进度
    public void updateCallbackUI() {
        updatePausePlay();
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessage(2);
    }

    public void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    public void doToggleFullscreen() {
        if (getContext() instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }
}
