/*
 * Provides the shared search-result screen: a pull-to-refresh ListView, an empty-state view, a
 * loading view, and a "search more" button that opens a popup of web search targets. performSearch
 * stores the keyword, updates the popup adapter and button text, and shows loading. It then calls
 * the subclass hooks clearList and loadData with a ResultCountCallback. Pulling the footer calls
 * loadData again with a FooterRefreshCallback. The keyword is saved in the instance bundle and
 * restored as a pending search, which onActivityCreated runs once views and the handler exist.
 */
package com.brinedor.videoDownloadSimple.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedor.commonlibrary.view.PullToRefreshView;
import com.brinedor.videoDownloadSimple.SearchInWebListAdapter;
import com.brinedor.videoDownloadSimple.WebActivity;

import downloader.download.youtube.tubemate.facebook.R;

import unnamed.DismissClickListener;
import unnamed.FooterRefreshCallback;
import unnamed.GoSearchClickListener;
import unnamed.PopupShowClickListener;
import unnamed.ResultCountCallback;
import unnamed.ResultCountListener;
import unnamed.SearchActionListener;
import unnamed.OnFooterRefreshListener;
import unnamed.WebItemClickListener;
import unnamed.WebSearchItem;

public abstract class BaseListFragment extends Fragment implements OnFooterRefreshListener,WebItemClickListener{

    private ListView listView = null;
    private PullToRefreshView refreshView = null;
    private ImageView noDataImage = null;
    private TextView noDataText = null;
    private View noDataView = null;
    private View loadingView = null;
    private int    mIndex = 0;
    /**
     * Null until onActivityCreated creates it, so post only works after that point.
     */
    private Handler handler = null;
    private String keyWord = "";
    /**
     * Set in onAttach only when the host implements SearchActionListener and cleared in onDetach,
     * so it may be null.
     */
    public SearchActionListener listener = null;


    /**
     * True when a non-empty keyword was restored in onCreate; the search is deferred because the
     * views it updates do not exist yet.
     */
    private boolean hasPendingKeyWord = false;
    private View searchMoreButton = null;
    private TextView searchMoreText = null;
    private PopupWindow popupWindow = null;
    private SearchInWebListAdapter searchWebAdapter = null;

    public static final String KEY_INDEX = "index";

    public BaseListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIndex = getArguments().getInt(KEY_INDEX);
        }

        if (savedInstanceState!=null) {
            keyWord = savedInstanceState.getString("fragment_key_word","");
            hasPendingKeyWord = !TextUtils.isEmpty(keyWord);
        }
    }

    public static int getIndex(BaseListFragment fragment) {
        return fragment.mIndex;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fragment_key_word",keyWord);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base_list, container, false);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_to_fresh);
        listView = (ListView) rootView.findViewById(R.id.result_listview);
        noDataView = rootView.findViewById(R.id.nodata);
        noDataImage = (ImageView) rootView.findViewById(R.id.nodata_imageview);
        noDataText = (TextView)rootView.findViewById(R.id.nodata_textview);
        loadingView = rootView.findViewById(R.id.loading);

        searchMoreButton = rootView.findViewById(R.id.search_more_button);
        searchMoreButton.setOnClickListener(new PopupShowClickListener(this,rootView));
        searchMoreText = (TextView) rootView.findViewById(R.id.search_more_button_text);

        View searchButton = rootView.findViewById(R.id.nodata_btn_go_search);
        searchButton.setOnClickListener(new GoSearchClickListener(this));

        // Subclasses cache the adapter, so calling createAdapter again on view recreation keeps
        // already loaded items.
        listView.setAdapter(createAdapter());
        refreshView.setOnFooterRefreshListener(this);

        // The screen starts in the empty state with the default image and text until a search
        // runs.
        showEmptyView(R.drawable.nodata_default,R.string.search_list_empty);
        showNoData();

        setupPopup();

        return rootView;
    }

    public static View getEmptyView(BaseListFragment fragment) {
        return fragment.noDataView;
    }

    public static View getSearchMoreButton(BaseListFragment fragment) {
        return fragment.searchMoreButton;
    }

    /**
     * Builds a full-screen overlay tinted black at alpha 0x66, with a list 500 pixels tall pinned
     * to the bottom. Tapping the overlay goes to DismissClickListener.
     */
    private void setupPopup() {
        RelativeLayout rootLayout = new RelativeLayout(getActivity());
        rootLayout.setBackgroundColor(Color.argb(0x66,0,0,0));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,500);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ListView webListView = new ListView(getActivity());
        rootLayout.addView(webListView,params);

        searchWebAdapter = new SearchInWebListAdapter(getActivity());
        searchWebAdapter.setOnClickWebListener(this);

        popupWindow = new PopupWindow(rootLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        webListView.setBackgroundColor(Color.rgb(245,245,245));
        webListView.setDividerHeight(1);

        // Lets touches outside the popup window reach it, alongside the overlay's own click
        // handler.
        popupWindow.setOutsideTouchable(true);
        webListView.setAdapter(searchWebAdapter);

        rootLayout.setClickable(true);
        rootLayout.setOnClickListener(new DismissClickListener(this));
    }

    public static PopupWindow getPopupWindow(BaseListFragment fragment) {
        return fragment.popupWindow;
    }

    public boolean isPopupShowing() {
        if (popupWindow!=null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    public void dismissPopup() {
        if (popupWindow!=null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onWebItemClick(WebSearchItem item,String keyword) {
        // The keyword argument, not the item, is sent to WebActivity under the "web_url" extra.
        popupWindow.dismiss();
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("web_url", keyword);
        startActivity(intent);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bound to the main looper so runnables passed to post run on the UI thread.
        handler = new Handler(getActivity().getMainLooper());

        // Runs here rather than in onCreate because onCreateView has built the views and the popup
        // adapter that performSearch touches.
        if (hasPendingKeyWord) {
            performSearch(keyWord);
            hasPendingKeyWord = false;
        }
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void showEmptyView(int imageResId,int textResId) {
        noDataImage.setImageResource(imageResId);
        noDataText.setText(textResId);
    }

    public void showResultList() {
        refreshView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        searchMoreButton.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the "search more" button's visibility unchanged, unlike the two other states, which
     * both show it.
     */
    public void showNoData() {
        refreshView.setVisibility(View.INVISIBLE);
        noDataView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
    }

    public void showLoading() {
        refreshView.setVisibility(View.INVISIBLE);
        noDataView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        searchMoreButton.setVisibility(View.VISIBLE);
    }

    /**
     * The order matters. keyWord is set before loadData because subclasses read it through
     * getKeyWord(), and clearList runs first so the adapter count sent with the request is zero.
     * For example, after 20 loaded results a new search sends 0, not 20.
     */
    public void performSearch(String keyword) {
        this.keyWord = keyword;
        searchWebAdapter.setSearchKeyWord(keyword);
        // Fills the search_in_web format string with the keyword for the button label.
        searchMoreText.setText(String.format(getString(R.string.search_in_web),this.keyWord));

        showLoading();
        clearList();
        loadData(new ResultCountCallback(this));
    }

    public String getKeyWord() {
        return keyWord;
    }

    protected abstract BaseListAdapter createAdapter();

    protected abstract void loadData(ResultCountListener listener);

    protected abstract void clearList();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.i(TAG, "onAttach: execute");
        if (context !=null&&context instanceof SearchActionListener) {
            listener = (SearchActionListener) context;
            Log.i(TAG, "onAttach: listener not null");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * The adapter is not cleared here, so subclasses send the count already shown; with 20 rows
     * loaded, the request carries 20.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        //request download more data
        loadData(new FooterRefreshCallback(this,view));
    }

    private static final String TAG = "BaseListFragment";
}
