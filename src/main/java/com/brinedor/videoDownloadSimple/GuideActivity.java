package com.brinedor.videoDownloadSimple;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import downloader.download.youtube.tubemate.facebook.R;

import unnamed.AppManager;
import unnamed.GuidePagerAdapter;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager = null;
    private GuidePagerAdapter pagerAdapter = null;
    private ViewGroup indicatorContainer = null;

    //scroll
    private boolean dragging;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_guide);

        indicatorContainer = (ViewGroup) findViewById(R.id.guide_view_pager_indicators);

        viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
        pagerAdapter = new GuidePagerAdapter(this,this);

        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);

            //滚动
            viewPager.addOnPageChangeListener(this);

        }

        updateIndicators(0);

        //guide 展示过了
        AppManager.setAppUsed(this,true);
    }

    private void updateIndicators(int index) {
        if (indicatorContainer != null) {

            int countCount = indicatorContainer.getChildCount();

            for (int i = 0; i < countCount; i++) {
                View indicator = indicatorContainer.getChildAt(i);

                if (i == index) {
                    indicator.setEnabled(true);
                } else {
                    indicator.setEnabled(false);
                }

            }


        }
    }


    public static void launchWebActivity(GuideActivity guideActivity) {
        guideActivity.startWebActivity();
    }

    private void startWebActivity(){
        Intent webI = new Intent(this,WebActivity.class);

        startActivity(webI);
        overridePendingTransition(R.anim.push_left_in,R.anim.hold);
        finish();
    }

    @Override
    public void onPageSelected(int position) {
        updateIndicators(position);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        System.out.println("onPageScrolled -- " + arg0 + "," + arg1 + "," + arg2);

        if (dragging && arg0 == (pagerAdapter.getCount() - 1) && !isFinishing()) {
            startWebActivity();

        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        System.out.println("onPageScrollStateChanged -- " + arg0);

        if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
        }
        else {
            dragging = false;
        }
    }


}
