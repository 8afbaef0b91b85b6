/*
 * Shows music search results and reacts to player broadcasts. Like the BT list, it keeps one
 * lazily created adapter and empties it on a new search. loadData sends the keyword and the
 * adapter's item count to MusicSearchNetManager.searchMp3, and index 1 is stored in its arguments.
 * After the activity is created, it registers a PlayStateReceiver for four player actions.
 * onDestroy stops the adapter's playback and unregisters that receiver.
 */
package com.brinedor.videoDownloadSimple.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brinedor.videoDownloadSimple.MusicSearchNetManager;

import unnamed.MusicSearchAdapter;
import unnamed.MusicSearchCallback;
import unnamed.PlayStateReceiver;
import unnamed.ResultCountListener;

public class MusicListFragment extends BaseListFragment {

    private BroadcastReceiver playerReceiver = null;
    private MusicSearchAdapter musicAdapter = null;

    public static MusicListFragment newInstance() {
        MusicListFragment fragment = new MusicListFragment();
        Bundle args = new Bundle();
        args.putInt(BaseListFragment.KEY_INDEX,1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered against the activity, so it must be unregistered with the same activity in
        // onDestroy.
        playerReceiver = new PlayStateReceiver(this);

        IntentFilter filter = new IntentFilter();
        // Each action string must match the broadcasting side exactly, or that event is never
        // delivered.
        filter.addAction("PlayerService_play_failed");
        filter.addAction("PlayerService_prepared");
        filter.addAction("PlayerService_complete");
        filter.addAction("PlayerServic_buff");

        getActivity().registerReceiver(playerReceiver,filter);
    }

    @Override
    public void onDestroy() {
        // Playback is stopped before unregistering, and both run before super.onDestroy while
        // getActivity() is still available.
        musicAdapter.stopPlayback();
        getActivity().unregisterReceiver(playerReceiver);
        super.onDestroy();
    }

    @Override
    protected BaseListAdapter createAdapter() {
        // Reused across view recreation so the loaded results survive.
        if (musicAdapter==null) {
            musicAdapter = new MusicSearchAdapter(this,getActivity());
        }
        return musicAdapter;
    }

    @Override
    protected void loadData(ResultCountListener listener) {
        // musicAdapter exists only after createAdapter has run from onCreateView.
        MusicSearchNetManager.getInstance().searchMp3(getKeyWord()
                ,musicAdapter.getCount()
                ,new MusicSearchCallback(this, listener));
    }

    @Override
    protected void clearList() {
        if (musicAdapter!=null) {
            musicAdapter.setMusicList(null);
        }
    }

    public static MusicSearchAdapter getAdapter(MusicListFragment fragment) {
        return fragment.musicAdapter;
    }
}
