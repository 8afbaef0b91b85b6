package com.brinedor.videoDownloadSimple;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import unnamed.AppServiceManager;
import unnamed.ImageCache;
import unnamed.MusicDownloadAppTask;
import unnamed.Crashlytics;
import unnamed.Fabric;

public class MusicDownloadApp extends Application {
	public static Context context;
	public static Context getContext(){
		return context;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		instance = this;
		context = getApplicationContext();
		ImageCache.initInstance(context);
		if (!ImageLoader.getInstance().isInited()) {
			Md5FileNameGenerator naming = new Md5FileNameGenerator();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(naming).memoryCacheSize (10 * 1048576).diskCacheSize (30 * 1048576)
					.diskCacheFileCount(1000)
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build();
			ImageLoader.getInstance().init (config);
			AppServiceManager.init(this);
		}
		new MusicDownloadAppTask(this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR);
		
	}
	
	@Override
	public void onTerminate() {
		try {
			AppServiceManager.getInstance().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onTerminate();
	}
	
	private static MusicDownloadApp instance;

	public static MusicDownloadApp getInstance() {
		return instance;
	}

}
