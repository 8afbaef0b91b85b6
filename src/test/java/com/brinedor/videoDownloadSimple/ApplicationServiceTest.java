package com.brinedor.videoDownloadSimple;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendServer;

import downloader.download.youtube.tubemate.facebook.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, stopped in tearDown.
        server = BackendServer.start(null);
        // the browser starts the watcher
        Robolectric.buildActivity(WebActivity.class).setup();
        // Opening the browser must start the watcher service. Robolectric does not run started
        // services, so the test creates the service and delivers the command itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ApplicationService.class.getName(), started.getComponent().getClassName());
        // No flags, start id 1.
        Robolectric.buildService(ApplicationService.class, started).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Puts plain text on the clipboard; the running service reacts to the change.
     */
    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    /**
     * Reports another package as the foreground process. The service counts a copy only while
     * another app is in front.
     */
    private void otherAppInFront() {
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.other.app", 1, null);
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
    }

    /**
     * Views added through the window manager, where the floating tip goes.
     */
    private List<View> floating() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void urlCopiedInAnotherAppIsNotifiedAndTappingOpensTheBrowserOnIt() {
        otherAppInFront();
        shadowOf(app).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
        // Counts the windows already present, so the tip is the one at this index after them.
        int windows = floating().size();
        copy("http://copied.test/");

        // the floating tip shows the URL for 3 s
        View tip = floating().get(windows);
        assertEquals("http://copied.test/", ((TextView) tip.findViewById(R.id.clip_data_text)).getText().toString());
        // a second URL copied meanwhile takes its place and gets a notification of its own
        PendingIntent first = shadowOf(notifications).getAllNotifications().get(0).contentIntent;
        copy("https://copied.test/two?x=2");
        // Still one extra window: the second URL reuses the tip instead of adding a window.
        assertEquals(windows + 1, floating().size());
        assertEquals("https://copied.test/two?x=2", ((TextView) tip.findViewById(R.id.clip_data_text)).getText().toString());
        // After 3 s the tip is removed and the window count is back where it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(windows, floating().size());
        // Each URL got its own notification.
        assertEquals(2, shadowOf(notifications).size());
        // the first still opens its own URL
        Intent tapped = shadowOf(first).getSavedIntent();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, tapped).setup().get();
        assertEquals("http://copied.test/", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void onlyUrlsCopiedInOtherAppsCount() {
        // Ignored, because this app is the one in front.
        copy("http://copied.test/");    // this app in front
        otherAppInFront();
        // Plain words are not a URL and give no notification.
        copy("some words");
        assertEquals(0, shadowOf(notifications).size());
        // A magnet link counts as a URL.
        copy("magnet:?xt=urn:btih:abc");
        assertEquals(1, shadowOf(notifications).size());
        // no floating tip without the permission to draw over other apps
        assertEquals(1, floating().size());
    }
}
