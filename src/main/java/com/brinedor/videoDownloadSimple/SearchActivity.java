package com.brinedor.videoDownloadSimple;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinedor.commonlibrary.view.NavigationTabView;

import downloader.download.youtube.tubemate.facebook.R;

import java.util.ArrayList;

import unnamed.ApiUrls;
import unnamed.AppManager;
import unnamed.CurrentActivityHolder;
import unnamed.DialogCancelListener;
import unnamed.DownloadManager;
import unnamed.MusicDownloadListener;
import unnamed.NavTabAdapter;
import unnamed.RequestSender;
import unnamed.SearchActionListener;
import unnamed.SearchActivityCheckListener;
import unnamed.SearchCountUpdater;
import unnamed.SearchPagerAdapter;
import unnamed.SearchResultHandler;
import unnamed.StoragePermissionListener;
import unnamed.TabViewChangedListener;

/**
 * 音乐和BT搜索页面
 */
public class SearchActivity extends AppCompatActivity implements SearchActionListener, MusicDownloadListener,
        ViewPager.OnPageChangeListener, TabViewChangedListener {

    private NavigationTabView tabView = null;
    private NavTabAdapter tabAdapter = null;
    private ViewPager viewPager = null;
    private SearchPagerAdapter pagerAdapter = null;
    private TextView countBadge = null;
    private String keyword = "";

    public static TextView getCountBadge(SearchActivity activity) {
        return activity.countBadge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        tabView = (NavigationTabView) findViewById(R.id.search_tab_kind);
        tabAdapter = new NavTabAdapter(this);
        tabView.setAdapter(tabAdapter);
        tabView.setOnTabViewChangedListener(this);

        viewPager = (ViewPager) findViewById(R.id.search_view_pager);
        pagerAdapter = new SearchPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        countBadge = (TextView) findViewById(R.id.search_tip_download_count);

        CheckBox wifiSwitch = (CheckBox) findViewById(R.id.search_wifi_switch);
        wifiSwitch.setChecked(AppManager.isWifiDownloadOnly(this));
        wifiSwitch.setOnCheckedChangeListener(new SearchActivityCheckListener(this));

        DownloadManager.getInstance(getApplicationContext()).addListener(this);
        updateDownloadCount();

        new RequestSender().send(ApiUrls.rulesUrl, null, new SearchResultHandler(this, new ArrayList()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        CurrentActivityHolder.setCurrentActivity(this);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.permission_dialog)
                        .setPositiveButton(R.string.ok, new StoragePermissionListener(this))
                        .setNegativeButton(R.string.cancel, new DialogCancelListener(this))
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        DownloadManager.getInstance(getApplicationContext()).removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            keyword = data.getStringExtra("web_url");
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                pagerAdapter.getFragmentAt(i).performSearch(keyword);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getFragmentAt(i).isPopupShowing()) {
                pagerAdapter.getFragmentAt(i).dismissPopup();
                return;
            }
        }
        super.onBackPressed();
    }

    public void onGoSearch(View view) {
        onGoSearch();
    }

    public void onDownloadList(View view) {
        startActivity(new Intent(this, DownloadStateActivity.class));
    }

    @Override
    public void onGoSearch() {
        Intent inputIntent = new Intent(this, SearchInputActivity.class);
        inputIntent.putExtra("keyword", keyword);
        startActivityForResult(inputIntent, 0);
    }

    @Override
    public void updateCount(int tabIndex, int count) {
        tabAdapter.setTabCount(tabIndex, count);
    }

    @Override
    public void onMusicDownload(MusicModel musicModel) {
        updateDownloadCount();
    }

    private void updateDownloadCount() {
        runOnUiThread(new SearchCountUpdater(this, DownloadManager.getInstance(getApplicationContext()).getDownloadingList().size()));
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

    @Override
    public void onTabChanged(int index) {
        if (viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, true);
        }
    }

    @Override
    public void onDownloadStart(MusicModel music) {
        updateDownloadCount();
    }

    @Override
    public void onDownloadProgress(MusicModel music, float progress, int downloadSize, int totalSize, float speed) {
    }

    @Override
    public void onDownloadComplete(MusicModel music, String destFilePath) {
        updateDownloadCount();
    }

    @Override
    public void onDownloadSuspend(MusicModel music) {
        updateDownloadCount();
    }

    @Override
    public void onDownloadFailure(MusicModel music) {
        updateDownloadCount();
    }
}
