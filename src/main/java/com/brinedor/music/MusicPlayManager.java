/*
 * Plays music through one shared MediaPlayer owned by a lazily created singleton, and steps
 * through a list of MusicModel entries by starting LocalPlayerService for each audio item. play()
 * clears the finished and stopped flags, then dispatches on MUSICTYPE. Each play path resets the
 * shared player, binds prepared, completion and error listeners that each receive this manager,
 * prepares it, and reapplies the stored volume. The listener and handler classes reach private
 * state through the static accessors such as getMediaPlayer(manager), setStopped and
 * checkPlaybackPosition. destory() stops and releases the player and drops the singleton, so the
 * next getInstance builds a fresh manager.
 */
package com.brinedor.music;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.brinedor.videoDownloadSimple.LocalPlayerService;
import com.brinedor.videoDownloadSimple.MusicModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;

import unnamed.MediaFileUtils;
import unnamed.PlaybackHandler;
import unnamed.PlaybackRefreshListener;
import unnamed.PlayerCompletionListener;
import unnamed.PlayerErrorListener;
import unnamed.PlayerPreparedListener;

public class MusicPlayManager {
    private Context mContext = null;
    /**
     * Process-wide instance, created on the first getInstance call and cleared by destory().
     */
    private static MusicPlayManager instance = null;
    /**
     * Created once per manager and given this manager, so it can call back through the static
     * accessors.
     */
    private PlaybackHandler positionWatcher = null;
    private int startPosition;
    /**
     * Playback limit in milliseconds; checkEndPosition pauses once the player's position passes
     * it.
     */
    private int endPosition;
    private Timer progressTimer = null;
    private MediaPlayer mediaPlayer = null;
    private PlaybackRefreshListener playbackCallback = null;
    /**
     * Static index into musicList, where -1 means nothing is selected yet; playNext from -1 moves
     * to entry 0.
     */
    private static int currentIndex = -1;
    /**
     * Stored volumes are reapplied after every prepare, because reset() clears the player's
     * settings.
     */
    private float volumeLeft = 0.5f;
    private float volumeRight = 0.5f;
    /**
     * The stopped flag is set by pause() and setStopped, and cleared by play(); checkEndPosition
     * only takes its running branch when neither flag is set.
     */
    private boolean finished = false;
    private boolean stopped = false;
    List<MusicModel> musicList = null;

    //音乐类型
    public enum MUSICTYPE
    {
        ASSET,
        LOCAL,
        ONLINE, 
    }

    private MusicPlayManager(Context context) {
        super();
        mContext = context;
        positionWatcher = new PlaybackHandler(this);
    }

    /**
     * The context is used only when the instance is first created; later calls ignore their
     * argument and return the existing manager.
     */
    public static MusicPlayManager getInstance(Context context) {
        if (instance == null)
            instance = new MusicPlayManager(context);
        return instance;
    }

    public void setPlaybackCallback(PlaybackRefreshListener callback) {
        playbackCallback = callback;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setMusicList(List<MusicModel> musicList) {
        this.musicList = musicList;
    }

    public MediaPlayer getMediaPlayer() {
        return instance.mediaPlayer;
    }

    public static MediaPlayer getMediaPlayer(MusicPlayManager manager) {
        return manager.mediaPlayer;
    }

    public static PlaybackRefreshListener getPlaybackCallback(MusicPlayManager manager) {
        return manager.playbackCallback;
    }

    public static int getStartPosition(MusicPlayManager manager) {
        return manager.startPosition;
    }

    /**
     * Returns the value it was given, so a caller can set the flag and use it in the same
     * expression.
     */
    public static boolean setStopped(MusicPlayManager manager, boolean stopped) {
        manager.stopped = stopped;
        return stopped;
    }

    public static void checkPlaybackPosition(MusicPlayManager manager) {
        manager.checkEndPosition();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Does nothing when there is no instance or no player. If stop() throws IllegalStateException,
     * the release, timer cancel and singleton reset after it are skipped and the exception is only
     * printed.
     */
    public static void destory() {
        if (instance != null && instance.mediaPlayer != null) {
            try {
                instance.mediaPlayer.stop();
                instance.mediaPlayer.release();
                instance.mediaPlayer = null;
                if (instance.progressTimer != null) {
                    instance.progressTimer.cancel();
                    instance.progressTimer = null;
                }
                instance = null;

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One MediaPlayer is reused for every track; each play path calls reset() on it rather than
     * creating a new one.
     */
    private MediaPlayer getOrCreatePlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    /**
     * play a music
     * 
     * @param musicPath 音乐路径，可以是asset路径，文件路径或者url
     * @param type 音乐类型，见musictype
     */
    public void play(String musicPath, MUSICTYPE type) {
        stopped = false;
        finished = false;
        // A type that matches no branch, including null, starts nothing, but the flags above are
        // still cleared.
        if (type == MUSICTYPE.ASSET) {
            playAsset(musicPath);
        } else if (type == MUSICTYPE.LOCAL) {
            playLocal(musicPath);
        } else if (type == MUSICTYPE.ONLINE) {
            playOnline(musicPath);
        }
    }

    public void pause() {
        // Only a playing player is paused. Setting stopped keeps checkEndPosition's running branch
        // from acting until play() clears the flag.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            stopped = true;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    private void playAsset(String musicPath) {
        AssetFileDescriptor fileDescriptor;
        try {
            // openFd returns a descriptor with an offset and a length inside the packaged assets,
            // so all three are passed to setDataSource.
            fileDescriptor = mContext.getAssets().openFd(musicPath);
            MediaPlayer mediaPlayer = getOrCreatePlayer();
            // Reset puts the player back in the idle state so setDataSource is legal whatever the
            // previous track left it in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            // MediaPlayer allows the caller to close the descriptor as soon as setDataSource
            // returns.
            fileDescriptor.close();
            bindPreparedListener(mediaPlayer);
            bindCompletionListener(mediaPlayer);
            bindErrorListener(mediaPlayer);
            // The prepare is synchronous, so the volume below is set on an already prepared
            // player.
            mediaPlayer.prepare();

            mediaPlayer.setVolume(volumeLeft, volumeRight);
        } catch (Exception e) {
            // Any failure, including a missing asset, is only logged and no playback starts.
            Log.e("MusicPlayManager", "MusicPlayManagererror: " + e.getMessage(), e);
        }

    }

    private void playLocal(String musicPath) {
        FileInputStream fis;
        try {
            File file = new File(musicPath);
            // A path that does not exist is skipped without logging or callbacks.
            if (file.exists()) {
                fis = new FileInputStream(file);
                MediaPlayer mediaPlayer = getOrCreatePlayer();
                mediaPlayer.reset();

                bindPreparedListener(mediaPlayer);
                bindCompletionListener(mediaPlayer);
                bindErrorListener(mediaPlayer);

                mediaPlayer.setDataSource(fis.getFD());
                fis.close();

                mediaPlayer.prepare();

                mediaPlayer.setVolume(volumeLeft, volumeRight);
            }
        } catch (IllegalStateException e) {
            Log.e("MusicPlayManager", "MusicPlayManagererror: " + e.getMessage(), e);
        } catch (Exception e) {
            Log.e("MusicPlayManager", "MusicPlayManagererror: " + e.getMessage(), e);
        }

    }

    /**
     * Streams from a URL. The prepare is asynchronous, so this returns before buffering finishes;
     * the prepared listener bound here is what gets notified when the player is ready.
     */
    private void playOnline(String musicPath) {
        // An empty or null URL returns before the shared player is touched.
        if(TextUtils.isEmpty(musicPath)){

            return;
        }

        try {

            MediaPlayer mediaPlayer = getOrCreatePlayer();
            mediaPlayer.reset();

            bindPreparedListener(mediaPlayer);
            bindCompletionListener(mediaPlayer);
            bindErrorListener(mediaPlayer);

            // The stream type is set before setDataSource, while the player is still idle after
            // reset.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(musicPath);

            mediaPlayer.prepareAsync();

            mediaPlayer.setVolume(volumeLeft, volumeRight);

        } catch (IllegalStateException e) {
            // Makes sure a player object exists after the failure, then logs.
            getOrCreatePlayer();
            Log.e("MusicPlayManager", "MusicPlayManagererror: " + e.getMessage(), e);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * The value goes straight to MediaPlayer.seekTo, which takes milliseconds.
     */
    public void seekTo(int seconds) {

        if (mediaPlayer != null) {
            mediaPlayer.seekTo(seconds);
        }
    }

    private void bindPreparedListener(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
        }
    }

    private void bindErrorListener(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
        }
    }

    private void bindCompletionListener(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
        }
    }

    /**
     * Example: with endPosition 30000 and the player at 30500 ms, playback is paused through
     * pause(), which also sets stopped.
     */
    private void checkEndPosition() {
        if (mediaPlayer != null) {

            if (mediaPlayer.getCurrentPosition() > endPosition) {

                pause();

                if (playbackCallback != null) {

                }
            } else {

                if (!finished && !stopped) {
                    if (playbackCallback != null) {

                    }
                }
            }
        }
    }

    /**
     * Advances with wrap-around. For example, with 3 entries and index 2, the index goes to 3 and
     * wraps to 0.
     */
    public void playNext() {
        if (musicList != null && musicList.size() > 0) {
            currentIndex++;
            if (currentIndex < 0)
                currentIndex = musicList.size() - 1;
            if (currentIndex >= musicList.size()) {
                currentIndex = 0;
            }
            MusicModel model = musicList.get(currentIndex);
            boolean isAudio = model != null ? MediaFileUtils.isAudioFile(model.getNativeFileUrl()) : false;
            // Non-audio entries are skipped by recursing. The hasAudioFile guard stops the
            // recursion when the list holds no audio at all.
            if (isAudio) {
                startPlayerService(model);
            } else if (hasAudioFile()) {
                playNext();
            }
        }
    }

    /**
     * Steps back with wrap-around. For example, index 0 becomes -1 and then size-1; non-audio
     * entries are skipped as in playNext.
     */
    public void playPrevious() {
        if (musicList != null && musicList.size() > 0) {
            currentIndex--;
            if (currentIndex < 0)
                currentIndex = musicList.size() - 1;
            if (currentIndex >= musicList.size()) {
                currentIndex = 0;
            }
            MusicModel model = musicList.get(currentIndex);
            boolean isAudio = model != null ? MediaFileUtils.isAudioFile(model.getNativeFileUrl()) : false;
            if (isAudio) {
                startPlayerService(model);
            } else if (hasAudioFile()) {
                playPrevious();
            }
        }
    }

    /**
     * True as soon as any non-null entry has an audio file path.
     */
    private boolean hasAudioFile() {
        for (MusicModel model : musicList) {
            if (model != null && MediaFileUtils.isAudioFile(model.getNativeFileUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Playback is handed to LocalPlayerService by an explicit intent carrying the path, title and
     * id, with MSG set to 0.
     */
    public void startPlayerService(MusicModel musicModel) {
        Intent intent = new Intent("DownloadVideoPlayerService");
        intent.putExtra("url", musicModel.getNativeFileUrl());
        intent.putExtra("title", musicModel.getTitle());
        intent.putExtra("id", musicModel.getMid());

        intent.putExtra("MSG", 0);
        // When the singer is an empty string, the MIME type is sent as the info line instead.
        intent.putExtra("info", !musicModel.getSinger().equals("") ? musicModel.getSinger() : musicModel.getMusicMimeType());
        intent.setClass(mContext, LocalPlayerService.class);
        mContext.startService(intent);
    }

}
