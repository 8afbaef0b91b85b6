/*
 * Plays one audio stream at a time with MediaPlayer inside an unbound service. The service is
 * driven by startService intents that carry a music id and an operation code, which the static
 * helpers at the end build. Preparation is asynchronous, so the preparing and playWhenPrepared
 * flags let a start or pause request that arrives mid-preparation take effect when onPrepared
 * fires. Preparation, buffering, completion and failure are reported as broadcasts tagged with the
 * current music id.
 */
package com.brinedor.videoDownloadSimple;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

public class PlayerService extends Service implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private MediaPlayer mediaPlayer = null;

    /**
     * True from a successful prepareAsync until onPrepared runs.
     */
    private boolean preparing = false;
    /**
     * Holds whether playback should begin once preparation finishes; prepareUrl resets it to true
     * and pause sets it to false.
     */
    private boolean playWhenPrepared = true;
    /**
     * The id of the track whose player is current; every broadcast carries it.
     */
    private String currentMusicId = "";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is controlled only through
        // startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("PlayerService", "onCreate: play service");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("PlayerService", "onStartCommand: play service");
        // A null intent is passed straight to the superclass without running any command.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String musicId = intent.getStringExtra("player_music_id");
        // Commands with an empty music id are ignored entirely.
        if (!TextUtils.isEmpty(musicId)) {
            // 0 plays, 1 pauses, 2 stops, 3 releases, and a missing code (-1) or any other value
            // does nothing. For play, the URL travels in the extra keyed "player_buff_percent",
            // which is where play() puts it.
            int operate = intent.getIntExtra("player_operate", -1);
            switch (operate) {
                case 0:
                    String url = intent.getStringExtra("player_buff_percent");
                    handlePlay(musicId, url);
                    break;
                case 1:
                    pause();
                    break;
                case 2:
                    stop();
                    break;
                case 3:
                    release();
                    break;
                default:
                    break;
            }
        }
        return super.onStartCommand(intent, 1, startId);
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
        Log.i("PlayerService", "play service destroyed");
    }

    private void handlePlay(String musicId, String url) {
        // a released player has to be prepared again
        if (this.currentMusicId.equalsIgnoreCase(musicId) && mediaPlayer != null) {
            start();
        } else {
            if (TextUtils.isEmpty(url)) {
                sendStatusBroadcast("PlayerService_play_failed");
            } else {
                this.currentMusicId = musicId;
                prepareUrl(url);
            }
        }
    }

    /**
     * Releases any existing player first so only one exists, and registers the listeners before
     * prepareAsync so no callback is missed. preparing is set only after prepareAsync returns. If
     * setDataSource or prepareAsync throws, the partly built player is released, a failure is
     * broadcast, and false is returned.
     */
    public boolean prepareUrl(String url) {
        this.playWhenPrepared = true;
        try {
            release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            preparing = true;
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        release();
        sendStatusBroadcast("PlayerService_play_failed");
        return false;
    }


    public void start() {
        // This needs an existing player; handlePlay and onPrepared call it only when one exists.
        if (preparing) {
            this.playWhenPrepared = true;
        } else {
            mediaPlayer.start();
        }
    }

    public void pause() {
        // Pausing during preparation only cancels the automatic start, so the track stays paused
        // once prepared.
        if (preparing) {
            this.playWhenPrepared = false;
        } else if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void stop() {
        release();
    }

    /**
     * Listeners are detached before stop and release so a released player cannot call back into
     * this service. Nulling the field forces the next play of any id to prepare again.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        Log.i("PlayerService", "onBufferingUpdate: percent=" + percent);
        // The action string is used exactly as written, so receivers must register for
        // "PlayerServic_buff".
        sendBufferBroadcast("PlayerServic_buff", percent);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // preparing is cleared before start() so that start drives the player directly instead of
        // only setting the flag again.
        preparing = false;
        sendStatusBroadcast("PlayerService_prepared");

        if (playWhenPrepared) this.start();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Completion releases the player, so replaying the same id must go through prepareUrl and
        // needs its URL again.
        this.stop();
        sendStatusBroadcast("PlayerService_complete");
    }

    private void sendBufferBroadcast(String action, int percent) {
        Log.i("PlayerService", "play service sendBroadcast: " + action);
        Intent intent = new Intent(action);
        intent.putExtra("player_music_id", currentMusicId);
        intent.putExtra("player_buff_percent", percent);
        sendBroadcast(intent);
    }

    private void sendStatusBroadcast(String action) {
        Log.i("PlayerService", "play service sendBroadcast: " + action);
        Intent intent = new Intent(action);
        intent.putExtra("player_music_id", currentMusicId);
        sendBroadcast(intent);
    }

    /**
     * The URL is stored under "player_buff_percent", the key onStartCommand reads for operation 0;
     * buffer broadcasts reuse the key name for an int percentage in separate intents.
     */
    static public void play(Context context, String musicId, String url) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("PlayerService");
        intent.putExtra("player_music_id", musicId);
        intent.putExtra("player_buff_percent", url);
        intent.putExtra("player_operate", 0);
        context.startService(intent);
    }

    static public void sendPause(Context context, String musicId) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("PlayerService");
        intent.putExtra("player_music_id", musicId);
        intent.putExtra("player_operate", 1);
        context.startService(intent);
    }

    /**
     * Sends operation 3; no helper here sends the stop code 2.
     */
    static public void sendRelease(Context context, String musicId) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("PlayerService");
        intent.putExtra("player_music_id", musicId);
        intent.putExtra("player_operate", 3);
        context.startService(intent);
    }
}
