/*
 * Started service that plays a local audio file through the MusicPlayManager singleton and mirrors
 * its state in a custom notification and in broadcasts. onStartCommand reads url, title and info
 * from the intent and starts playback; onCreate registers one receiver for the
 * VIDEO_DOWNLOAD_ACTIVITY_SERVICE action and one for the four notification actions, and sets this
 * service as the player's refresh callback. onRefresh and broadcastState rebuild the notification
 * and send a VIDEO_DOWNLOAD_SERVICE_ACTIVITY broadcast with exit and change flags. Static
 * accessors expose private state and methods to code outside the class; onDestroy unregisters both
 * receivers and destroys the player.
 */
package com.brinedor.videoDownloadSimple;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.brinedor.music.MusicPlayManager;
import com.brinedor.music.MusicPlayManager.MUSICTYPE;

import downloader.download.youtube.tubemate.facebook.R;

import unnamed.PlaybackActionReceiver;
import unnamed.PlaybackRefreshListener;
import unnamed.PlaybackStateReceiver;

public class LocalPlayerService extends Service implements PlaybackRefreshListener {

    //定义当前播放的数据源
    private String currentSource;
    //定义播放音乐文件地址
    private String musicUrl;
    //定义播放音乐标题
    private String musicTitle;
    //定义播放音乐附加个人信息
    private String musicInfo;
    //定义消息通知类
    private NotificationManager notificationManager;
    //定义消息类
    private Notification notification;
    //定义是否启用消息通知标志
    private boolean showNotification = true;
    //是否切换音乐标志，用于通知activity切换音乐信息
    private boolean changeMusic = false;
    //音乐是否退出
    private boolean musicExit = false;
    //缓存广播对象
    private Intent broadcastIntent = new Intent("VIDEO_DOWNLOAD_SERVICE_ACTIVITY");
    // BroadcastReceiver that intercept different actions.
    private PlaybackStateReceiver controlReceiver;
    /**
     * Created at field initialisation with this service, before onCreate runs; onCreate registers
     * it for the four action strings declared below.
     */
    BroadcastReceiver actionReceiver = new PlaybackActionReceiver(this);
    //播放支持消息
    private int playMessage = 0;
    //上一首
    private String previousAction = "vd_previous";
    //下一首
    private String nextAction = "vd_next";
    //暂停
    private String pauseAction = "vd_pause";
    //退出
    private String exitAction = "vd_exit";


    /**
     * Each static accessor takes the service explicitly and reads, writes or invokes one private
     * member; the setters return the value they stored.
     */
    public static NotificationManager getNotificationManager(LocalPlayerService service) {
        return service.notificationManager;
    }

    public static String getPreviousAction(LocalPlayerService service) {
        return service.previousAction;
    }

    public static String setMusicTitle(LocalPlayerService service, String musicTitle) {
        service.musicTitle = musicTitle;
        return musicTitle;
    }

    public static void refreshNotification(LocalPlayerService service) {
        service.showNotification();
    }

    public static boolean isMusicExit(LocalPlayerService service) {
        return service.musicExit;
    }

    public static boolean setMusicExit(LocalPlayerService service, boolean musicExit) {
        service.musicExit = musicExit;
        return musicExit;
    }

    public static String getCurrentSource(LocalPlayerService service) {
        return service.currentSource;
    }

    public static String setCurrentSource(LocalPlayerService service, String currentSource) {
        service.currentSource = currentSource;
        return currentSource;
    }

    public static void invokePause(LocalPlayerService service) {
        service.pauseMusic();
    }

    public static boolean isShowNotification(LocalPlayerService service) {
        return service.showNotification;
    }

    public static boolean setShowNotification(LocalPlayerService service, boolean showNotification) {
        service.showNotification = showNotification;
        return showNotification;
    }

    public static String getNextAction(LocalPlayerService service) {
        return service.nextAction;
    }

    public static void invokePlay(LocalPlayerService service) {
        service.playMusic();
    }

    public static boolean setChangeMusic(LocalPlayerService service, boolean changeMusic) {
        service.changeMusic = changeMusic;
        return changeMusic;
    }

    public static String getPauseAction(LocalPlayerService service) {
        return service.pauseAction;
    }

    public static void invokeBroadcastState(LocalPlayerService service) {
        service.broadcastState();
    }

    public static String getExitAction(LocalPlayerService service) {
        return service.exitAction;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        controlReceiver = new PlaybackStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("VIDEO_DOWNLOAD_ACTIVITY_SERVICE");
        // Receivers are registered in onCreate and unregistered in onDestroy, one pair each;
        // onCreate runs once per service instance while onStartCommand runs on every start.
        registerReceiver(controlReceiver, filter);

        IntentFilter filter_action = new IntentFilter();
        filter_action.addAction(previousAction);
        filter_action.addAction(nextAction);
        filter_action.addAction(pauseAction);
        filter_action.addAction(exitAction);
        registerReceiver(actionReceiver, filter_action);
        // Makes this service the target of MusicPlayManager's refresh callback, onRefresh.
        MusicPlayManager.getInstance(getApplicationContext()).setPlaybackCallback(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    }

    @Override
    public void onDestroy() {
        unregisterReceiver(controlReceiver);
        unregisterReceiver(actionReceiver);
        // The player is destroyed only when getInstance returns an instance.
        if(MusicPlayManager.getInstance(getApplicationContext()) != null) {
            MusicPlayManager.getInstance(getApplicationContext()).destory();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cleared on every start, before the new extras are read.
        currentSource = null;

        // MSG defaults to 0, which equals playMessage, so a start without MSG still plays; a null
        // intent, as a sticky restart can deliver, throws here and is caught below.
        try {
            //获取启动action
            int action = intent.getIntExtra("MSG",0);
            //获取MP3源
            musicUrl = intent.getStringExtra("url");
            //获取MP3标题
            musicTitle = intent.getStringExtra("title");
            //获取MP3其他信息
            musicInfo = intent.getStringExtra("info");
            // Each start resets the exit and change-music flags that broadcastState sends.
            musicExit = false;
            changeMusic = false;
            //Excute playback command by action.

                if (action == playMessage) {

                        //播放指定MP3
                        playRequestedMusic();
                }

        }

        catch (Exception e){
            e.printStackTrace();
        }

        // START_STICKY_COMPATIBILITY asks the system to recreate the service after it is killed,
        // without a guarantee that onStartCommand is called again.
        return START_STICKY_COMPATIBILITY;
    }


    private void playRequestedMusic() {
        // A null or empty url is ignored and nothing plays.
        if (musicUrl != null && !musicUrl.equals("")) {
            MusicPlayManager.getInstance(getApplicationContext()).play(musicUrl, MUSICTYPE.LOCAL);
        }
    }

    /**
     * playMusic and pauseMusic act on the MediaPlayer directly and do nothing when the manager has
     * none yet.
     */
    private void playMusic() {
        if( MusicPlayManager.getInstance(getApplicationContext()).getMediaPlayer() != null) {
            MusicPlayManager.getInstance(getApplicationContext()).getMediaPlayer().start();
        }
    }


    private void pauseMusic() {
        if( MusicPlayManager.getInstance(getApplicationContext()).getMediaPlayer() != null) {
            MusicPlayManager.getInstance(getApplicationContext()).getMediaPlayer().pause();
        }
    }




    //向Activity发送播放状态广播
    private void broadcastState() {
        // After an exit the notification is not rebuilt, but the broadcast still goes out so
        // listeners see music_exit true.
        if (!musicExit) {
            showNotification();
        }
        // broadcastIntent is one shared instance, so extras put here or in onRefresh stay on it
        // until overwritten; title and new_music, once set, are still present in later plain state
        // broadcasts.
        broadcastIntent.putExtra("music_exit",musicExit);
        broadcastIntent.putExtra("change_music", changeMusic);
        sendBroadcast(broadcastIntent);
    }


    @Override
    public void onRefresh() {
        //发送切换音乐的广播
        broadcastIntent.putExtra("title", musicTitle);
        broadcastIntent.putExtra("new_music", true);

        // Both the notification and the broadcast are refreshed through broadcastState, unless
        // musicExit is set.
        broadcastState();
    }

    /**
     * showNotification() is used to show customized notification with
     * artist image and playback control.
     */
    private void showNotification() {
        // Create Notification object
        notification = new Notification(R.drawable.logo,
                getString(R.string.app_name),
                System.currentTimeMillis());

        // Assigning replaces any flags the constructor set; FLAG_ONGOING_EVENT is not set, so the
        // user can swipe the notification away, which fires deleteIntent.
        notification.flags = Notification.FLAG_SHOW_LIGHTS;

        // We create a custom view for notification bar.
        RemoteViews contentView = new RemoteViews(
                getPackageName(),
                R.layout.notification_layout);

        contentView.setImageViewResource(R.id.notification_artist_image,
                R.drawable.logo);


        contentView.setTextViewText(R.id.notification_music_title, musicTitle);
        contentView.setTextViewText(R.id.notification_music_Artist, musicInfo);
        // The play button shows the pause image while playing and the play image otherwise, but
        // always sends pauseAction.
        if (MusicPlayManager.getInstance(getApplicationContext()).isPlaying()) {
            contentView.setImageViewResource(R.id.notification_play_button,
                    R.drawable.media_pause_n);
        } else {
            contentView.setImageViewResource(R.id.notification_play_button,
                    R.drawable.media_play_n);
        }
        // Add custom view to status bar

        notification.contentView = contentView;
        // 设置Button监听的广播Intent
        contentView.setOnClickPendingIntent(R.id.notification_previous_song_button,PendingIntent.getBroadcast(this, 0,
                new Intent(previousAction), 0));

        // Request code 0 is shared, yet each PendingIntent stays distinct because the wrapped
        // intents differ in action.
        contentView.setOnClickPendingIntent(R.id.notification_next_song_button,PendingIntent.getBroadcast(this, 0,
                new Intent(nextAction), 0));

        contentView.setOnClickPendingIntent(R.id.notification_play_button,PendingIntent.getBroadcast(this, 0,
                new Intent(pauseAction), 0));

        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(exitAction), 0);
        // Swiping the notification away broadcasts exitAction, which actionReceiver is registered
        // for.
        notification.deleteIntent = deletePendingIntent;

        Intent notificationIntent = new Intent(this, DownloadStateActivity.class);
        // DownloadStateActivity checks that this value ends with "true" and then moves its pager
        // to index 1.
        notificationIntent.putExtra("isNotification", "true");
        PendingIntent contentItent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        notification.contentIntent = contentItent;
        // The fixed id 60 means each call replaces the previous notification instead of adding
        // another.
        notificationManager.notify(60, notification);
    }

}
