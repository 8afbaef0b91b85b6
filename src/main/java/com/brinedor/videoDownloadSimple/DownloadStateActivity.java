/*
 * Hosts two list fragments, a download list and a local list, in a ViewPager kept in step with a
 * NavigationTabView. onCreate creates both fragments, wires the tab view and the pager to this
 * activity as listener, and then checks the launching intent; onNewIntent repeats that check. A
 * string extra named isNotification that ends with "true", as sent by LocalPlayerService's
 * notification, moves the pager to index 1. Tab taps arrive in onTabChanged and page changes in
 * onPageSelected, so each control updates the other.
 */
package com.brinedor.videoDownloadSimple;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brinedor.commonlibrary.view.NavigationTabView;
import com.brinedor.music.DownloadMusicListFormat;
import com.brinedor.music.LocalMusicListFormat;

import downloader.download.youtube.tubemate.facebook.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CurrentActivityHolder;
import unnamed.DownloadPagerAdapter;
import unnamed.DownloadTabAdapter;
import unnamed.TabViewChangedListener;

public class DownloadStateActivity extends FullActivity implements ViewPager.OnPageChangeListener,TabViewChangedListener {

    //当前 tab位置
    private int currentTab = 0;
    /**
     * Holds the fragments in creation order: the download fragment at index 0, the local fragment
     * at index 1.
     */
    private List<Fragment> fragments = new ArrayList<>();

    NavigationTabView tabView = null;

    DownloadTabAdapter tabAdapter= null;

    ViewPager viewPager = null;

    private DownloadPagerAdapter pagerAdapter = null;


    private DownloadMusicListFormat downloadFragment;

    private LocalMusicListFormat localFragment;

    /**
     * Static accessors hand the private fragment fields to code outside the class; they return
     * null until onCreate has run.
     */
    public static DownloadMusicListFormat getDownloadFragment(DownloadStateActivity downloadStateActivity) {
        return downloadStateActivity.downloadFragment;
    }

    public static LocalMusicListFormat getLocalFragment(DownloadStateActivity downloadStateActivity) {
        return downloadStateActivity.localFragment;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_download_state);


        downloadFragment = DownloadMusicListFormat.newInstance();
        localFragment = LocalMusicListFormat.newInstance();

        fragments.add(downloadFragment);
        fragments.add(localFragment);

        // setup tab view

        tabView = (NavigationTabView) findViewById(R.id.search_tab_kind);
        tabAdapter = new DownloadTabAdapter(this);
        tabView.setAdapter(tabAdapter);
        tabView.setOnTabViewChangedListener(this);

        //view pager


        viewPager = (ViewPager) findViewById(R.id.fragment_view_pager);
        pagerAdapter = new DownloadPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);



        String isNotification = getIntent().getStringExtra("isNotification");
        // Uses endsWith rather than equals, so any value ending in "true" counts; a missing extra
        // gives null and is skipped.
        if (isNotification != null && isNotification.endsWith("true")){
            onTabChanged(1);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String isNotification = intent.getStringExtra("isNotification");
        if (isNotification != null && isNotification.endsWith("true")){
            onTabChanged(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this activity as the current one each time it comes back to the foreground.
        CurrentActivityHolder.setCurrentActivity(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tabView.setCurTabview(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //在tab 视图上，位置改变。
    @Override
    public void onTabChanged(int index) {
        // Does nothing when the index equals the last one chosen here; currentTab starts at 0, so
        // a first call with 0 is ignored.
        if (currentTab != index) {
            currentTab = index;

            // Moves the pager, animated, only when it shows a different page; setTabCount is
            // called with 0 for that index only on this path.
            if(viewPager.getCurrentItem() != index) {
                viewPager.setCurrentItem(index, true);

                tabAdapter.setTabCount(index, 0);
            }
        }
    }

    public void refreshLocalList(){
        // Both the fragment and its adapter field are checked for null before the list is told to
        // redraw.
        if(localFragment != null && localFragment.adapter != null){
            localFragment.adapter.notifyDataSetChanged();
        }
    }

    public void onBack(View view){
        finish();
    }

}
