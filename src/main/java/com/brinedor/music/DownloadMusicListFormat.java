package com.brinedor.music;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.commonlibrary.swipemenulistview.SwipeMenuListView;
import com.brinedor.videoDownloadSimple.DownloadStateActivity;
import com.brinedor.videoDownloadSimple.DownloadingAdapter;
import com.brinedor.videoDownloadSimple.MusicModel;

import downloader.download.youtube.tubemate.facebook.R;

import unnamed.DownloadManager;
import unnamed.MusicDownloadListener;

/**
 * 下载中列表
 */
public class DownloadMusicListFormat extends Fragment implements MusicDownloadListener {

    private DownloadingAdapter adapter = null;

    public static DownloadMusicListFormat newInstance() {
        return new DownloadMusicListFormat();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download_music, container, false);
        SwipeMenuListView listView = (SwipeMenuListView) rootView.findViewById(R.id.download_listview);
        adapter = new DownloadingAdapter(getActivity());
        listView.setAdapter(adapter);
        // The same adapter also builds the swipe menus and handles their clicks.
        listView.setMenuCreator(adapter);
        listView.setOnMenuItemClickListener(adapter);
        // Registered here and removed in onDestroyView, so download callbacks stop once the view
        // is gone.
        DownloadManager.getInstance(getActivity()).addListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        DownloadManager.getInstance(getActivity()).removeListener(this);
        super.onDestroyView();
    }

    //刷新列表，下载结束时同时刷新已完成列表
    private void refreshList(final boolean finished) {
        // Callbacks can arrive after the fragment is detached; then there is nothing to refresh.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // notifyDataSetChanged must run on the UI thread; runOnUiThread runs it at once if already
        // there, otherwise posts it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                if (finished) {
                    ((DownloadStateActivity) activity).refreshLocalList();
                }
            }
        });
    }

    @Override
    public void onDownloadStart(MusicModel music) {
        refreshList(false);
    }

    @Override
    public void onDownloadProgress(MusicModel music, float progress, int downloadSize, int totalSize, float speed) {
        // Progress is passed as a truncated percent, e.g. 0.427 becomes 42. The adapter is updated
        // on the calling thread before the refresh is posted.
        adapter.setMusicDownloadProgress(music, downloadSize, totalSize, (int) (progress * 100), speed);
        refreshList(false);
    }

    @Override
    public void onDownloadComplete(MusicModel music, String destFilePath) {
        refreshList(true);
    }

    @Override
    public void onDownloadSuspend(MusicModel music) {
        refreshList(false);
    }

    @Override
    public void onDownloadFailure(MusicModel music) {
        refreshList(false);
    }
}
