package com.brinedor.videoDownloadSimple;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import downloader.download.youtube.tubemate.facebook.R;

import unnamed.SplashInitRunnable;
import unnamed.SplashNavigationRunnable;

/**
 * launcher: shows the logo, then opens the guide on first use, else the browser
 */
public class SplashActivity extends AppCompatActivity {

    private static final long SPLASH_DELAY = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Handler handler = new Handler();
        handler.post(new SplashInitRunnable(this));
        handler.postDelayed(new SplashNavigationRunnable(this), SPLASH_DELAY);
    }
}
