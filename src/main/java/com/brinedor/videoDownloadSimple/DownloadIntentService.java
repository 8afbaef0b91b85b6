/*
 * Handles download requests on IntentService's worker thread, one intent at a time. Only the
 * download action is acted on: its mid, title and URL extras are read and passed to startDownload.
 * Null intents and any other action are ignored.
 */
package com.brinedor.videoDownloadSimple;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

public class DownloadIntentService extends IntentService {

    private NotificationManager notificationManager = null;

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService can deliver a null intent; nothing happens then.
        if (intent != null) {
            final String action = intent.getAction();
            // Comparing from the constant side keeps a null action from throwing.
            if ("com.brinedor.mp3download.action.download".equals(action)) {
                final String mid = intent.getStringExtra("com.brinedor.mp3download.extra.mid");
                final String title = intent.getStringExtra("com.brinedor.mp3download.extra.music_title");
                final String url = intent.getStringExtra("com.brinedor.mp3download.extra.download_url");
                startDownload(mid, title, url);
            }
        }
    }

    private void startDownload(String mid, String title, String url) {

    }

}
