/*
 * Watches the system clipboard from a started service and reacts to copied text that is a web URL
 * or starts with "magnet". When the foreground process is not this app, it shows a floating tip
 * with the text if overlay permission is granted, and always posts a notification that opens
 * WebActivity with the URL. onCreate registers the clipboard listener and builds the overlay view
 * and its layout params once; onDestroy unregisters the listener. RemoveViewTask, posted 3 seconds
 * after each tip, reaches the window manager and tip view through the static accessors.
 */
package com.brinedor.videoDownloadSimple;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.TextView;

import downloader.download.youtube.tubemate.facebook.R;

import java.util.List;

import unnamed.AppInfo;
import unnamed.RemoveViewTask;

public class ApplicationService extends Service implements ClipboardManager.OnPrimaryClipChangedListener{

    private ClipboardManager clipboardManager = null;
    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder notificationBuilder = null;
    private WindowManager.LayoutParams layoutParams = null;
    private WindowManager mWindowManager = null;
    private View tipView = null;

    public ApplicationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("ApplicationService", "onCreate: ");
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(this);
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        initTipView();
    }

    @Override
    public void onDestroy() {
        clipboardManager.removePrimaryClipChangedListener(this);
        super.onDestroy();
        Log.i("ApplicationService", "onDestroy: ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, START_STICKY,startId);
    }

    /**
     * Treats the first entry of the running-process list as the top app. Its process name is
     * copied only when that entry has foreground importance, and the app name is left blank.
     */
    private AppInfo getTopAppInfo() {
        AppInfo appInfo = new AppInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager
                .getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo info = list.get(0);
        if (info != null) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                appInfo.packageName = info.processName;
                appInfo.appName = "";
            }
        }
        return appInfo;
    }

    @Override
    public void onPrimaryClipChanged() {
        Log.i("ApplicationService", "onPrimaryClipChanged: clip data changed");
        //if top is download app so return
        AppInfo appInfo = getTopAppInfo();
        // Copies made while this app is in the foreground are ignored.
        if(appInfo.packageName.equalsIgnoreCase(getPackageName())) {
            Log.i("ApplicationService", "onPrimaryClipChanged: top app package=" + appInfo.packageName);
            return;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            // Only the first clip item is examined.
            ClipData.Item itemAt = clipData.getItemAt(0);
            CharSequence url = itemAt.getText();
            if (TextUtils.isEmpty(url)) {
                Log.i("ApplicationService", "onPrimaryClipChanged: clip data text is empty");
            } else {
                String strUrl = url.toString();
                if (!isUrl(strUrl)) {
                    Log.i("ApplicationService", "onPrimaryClipChanged: clip data text is not url");
                } else {
                    // The overlay needs the system-alert-window permission, but the notification
                    // below is posted either way.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.SYSTEM_ALERT_WINDOW)
                            == PackageManager.PERMISSION_GRANTED) {
                        showTip(strUrl);
                    }
                    notifyUrl(strUrl);
                    Log.i("ApplicationService", "onPrimaryClipChanged: start activity");
                }
            }
        } else {
            Log.i("ApplicationService", "onPrimaryClipChanged: not found clip data");
        }
    }

    private void initTipView() {
        layoutParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplication().getSystemService(
                Context.WINDOW_SERVICE);

        // A phone-type window draws over other apps. Because it is not focusable it never takes
        // key focus, and it sits top-centre, 50 px down.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.x = 0;
        layoutParams.y = 50;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        LayoutInflater inflater = LayoutInflater.from(getApplication());
        tipView = inflater.inflate(R.layout.float_tip_layout, null);
        // Measured once with unspecified specs so the view has a size before its first addView.
        tipView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    private void showTip(String url) {
        if(mWindowManager != null && tipView!=null) {
            TextView tv = (TextView)tipView.findViewById(R.id.clip_data_text);
            tv.setText(url);
            // The view is added only when it is not already attached, so a second copy within 3
            // seconds just updates the text.
            if (tipView.getParent() == null) {
                mWindowManager.addView(tipView, layoutParams);
            }
        }
        // Removal is scheduled even when the view was not added above.
        new Handler().postDelayed(new RemoveViewTask(this),3000);
    }

    private void notifyUrl(String url) {
        // The current millis modulo 100000000 fits in an int (for example, 1234567890123 gives
        // 67890123). That gives each URL its own notification, and the same value is the
        // PendingIntent request code.
        int notifyId = (int) (System.currentTimeMillis() % 100000000);
        notificationManager.notify(notifyId,buildNotification(url, notifyId));
    }

    private Notification buildNotification(String url, int notifyId) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("web_url", url);
        // Distinct request codes keep FLAG_UPDATE_CURRENT from overwriting the URL extra of an
        // earlier notification.
        PendingIntent pi = PendingIntent.getActivity(this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The builder is shared across calls, so every field is set again each time before
        // build().
        notificationBuilder.setContentTitle(getString(R.string.app_name))
                .setContentText(url)
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(pi).setAutoCancel(true);
        return notificationBuilder.build();
    }

    public static WindowManager getWindowManager(ApplicationService service) {
        return service.mWindowManager;
    }

    public static View getTipView(ApplicationService service) {
        return service.tipView;
    }

    private boolean isUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }
        // isNetworkUrl accepts only http and https URLs; the magnet prefix check is
        // case-sensitive.
        if(URLUtil.isNetworkUrl(url) || url.startsWith("magnet")) {
            return true;
        }
        return false;
    }
}
