/*
 * Shows BT search results in a list built on the shared list fragment. It keeps one adapter,
 * created on first request, and reuses it. loadData sends the current keyword and the adapter's
 * item count to MusicSearchNetManager.searchBt. clearList empties the adapter before a new search.
 */
package com.brinedor.videoDownloadSimple.fragment;

import android.os.Bundle;

import com.brinedor.videoDownloadSimple.MusicSearchNetManager;

import unnamed.BTListAdapter;
import unnamed.ResultCountListener;
import unnamed.SearchCallbackForBT;

public class BTListFragment extends BaseListFragment {

    private BTListAdapter btAdapter = null;

    public static BTListAdapter getAdapter(BTListFragment fragment) {
        return fragment.btAdapter;
    }

    /**
     * Stores index 0 under KEY_INDEX, which BaseListFragment.onCreate reads into mIndex.
     */
    public static BTListFragment newInstance() {
        BTListFragment fragment = new BTListFragment();
        Bundle args = new Bundle();
        args.putInt(BaseListFragment.KEY_INDEX,0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        // createAdapter runs on every onCreateView, so the null check makes a recreated view reuse
        // the same adapter and its loaded items.
        if (btAdapter==null) {
            btAdapter = new BTListAdapter(this,getActivity());
        }
        return btAdapter;
    }

    @Override
    protected void loadData(ResultCountListener listener) {
        // btAdapter is only set by createAdapter, so this relies on the view having been created
        // first.
        MusicSearchNetManager.getInstance().searchBt(getKeyWord()
                ,btAdapter.getCount()
                ,new SearchCallbackForBT(this,listener));
    }

    @Override
    protected void clearList() {
        if (btAdapter!=null) {
            btAdapter.setMusicList(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
