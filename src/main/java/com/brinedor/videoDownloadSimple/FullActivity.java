package com.brinedor.videoDownloadSimple;

import android.support.v7.app.AppCompatActivity;

/**
 * base of the app's full screens
 */
public class FullActivity extends AppCompatActivity {
}
