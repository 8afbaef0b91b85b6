package com.brinedor.videoDownloadSimple;

import com.brinedor.music.MusicPlayManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;

import unnamed.AppManager;
import unnamed.DownloadManager;
import unnamed.DownloadUtil;
import unnamed.Fabric;
import unnamed.ImageCache;
import unnamed.MusicDatabaseHelper;
import unnamed.TorrentDownloadManager;

/**
 * Robolectric's application for tests (named "Test" + the manifest's application): each test starts from a fresh
 * process, so the singletons an earlier test left behind are dropped before MusicDownloadApp starts as usual.
 */
public class TestMusicDownloadApp extends MusicDownloadApp {

    @Override
    public void onCreate() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        for (Class<?> type : new Class<?>[] { DownloadManager.class, DownloadUtil.class, MusicDatabaseHelper.class,
                AppManager.class, ImageCache.class, TorrentDownloadManager.class, MusicPlayManager.class }) {
            clear(type, "instance");
        }
        clear(Fabric.class, "singleton");
        DownloadUtil.executor = Executors.newScheduledThreadPool(9);
        super.onCreate();
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
