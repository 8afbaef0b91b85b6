/*
 * Shows the first-run guide pages in a ViewPager, with indicator views whose enabled state marks
 * the current page. onCreate marks the app as used straight away, so the guide counts as shown
 * even if it is left early. A drag that reaches the last page opens WebActivity and closes the
 * guide: onPageScrollStateChanged tracks whether a finger is dragging and onPageScrolled checks
 * the position.
 */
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

    /**
     * Enables only the child at index and disables the rest, which assumes the container's
     * children follow page order; an index past the last child leaves every indicator disabled.
     */
    private void updateIndicators(int index) {
        if (indicatorContainer != null) {

            int childCount = indicatorContainer.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View indicator = indicatorContainer.getChildAt(i);

                if (i == index) {
                    indicator.setEnabled(true);
                } else {
                    indicator.setEnabled(false);
                }

            }


        }
    }


    /**
     * Static entry that lets code outside the class start the same exit path.
     */
    public static void launchWebActivity(GuideActivity guideActivity) {
        guideActivity.startWebActivity();
    }

    private void startWebActivity(){
        Intent webIntent = new Intent(this,WebActivity.class);

        startActivity(webIntent);
        // finish follows, so pressing back from WebActivity does not return to the guide.
        overridePendingTransition(R.anim.push_left_in,R.anim.hold);
        finish();
    }

    @Override
    public void onPageSelected(int position) {
        updateIndicators(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        System.out.println("onPageScrolled -- " + position + "," + positionOffset + "," + positionOffsetPixels);

        // With 3 pages the last index is 2, so the check fires once a drag reports position 2,
        // including a drag past the final page; isFinishing stops repeat launches from scroll
        // callbacks that arrive after finish.
        if (dragging && position == (pagerAdapter.getCount() - 1) && !isFinishing()) {
            startWebActivity();

        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        System.out.println("onPageScrollStateChanged -- " + state);

        // Only the dragging state counts; settling and idle clear the flag, so scrolling that is
        // not a drag does not trigger the exit.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
        }
        else {
            dragging = false;
        }
    }


}
