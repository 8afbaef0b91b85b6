package com.brinedor.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import unnamed.PullFooterSpec;
import unnamed.PullFooterSpecImpl;
import unnamed.PullFooterViewHolder;
import unnamed.PullHeaderSpec;
import unnamed.PullHeaderSpecImpl;
import unnamed.PullHeaderViewHolder;
import unnamed.OnFooterRefreshListener;
import unnamed.OnHeaderRefreshListener;

/**
 * 包住一个列表的纵向布局：在顶部下拉刷新，在底部上拉加载更多
 */
public class PullToRefreshView extends LinearLayout {

    private PullHeaderSpec headerSpec = new PullHeaderSpecImpl(this);
    private PullFooterSpec footerSpec = new PullFooterSpecImpl(this);
    private PullHeaderViewHolder header = new PullHeaderViewHolder(this);
    private PullFooterViewHolder footer = new PullFooterViewHolder(this);
    private View headerView;
    private View footerView;
    private AbsListView listView;
    private OnHeaderRefreshListener headerListener = null;
    private OnFooterRefreshListener footerListener = null;
    private int touchSlop;
    private float lastY;
    private boolean refreshing = false;
    private int pull = 0;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list must be the first child in the layout. It is read before the header is inserted
        // at index 0.
        listView = (AbsListView) getChildAt(0);
        headerView = LayoutInflater.from(getContext()).inflate(headerSpec.getLayoutId(), this, false);
        headerSpec.bindHeader(header, headerView);
        headerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerView.getMeasuredHeight());
        // A negative top margin of its own height keeps the header above the visible area;
        // scrolling up by that height reveals it.
        params.topMargin = -headerView.getMeasuredHeight();
        addView(headerView, 0, params);

        footerView = LayoutInflater.from(getContext()).inflate(footerSpec.getLayoutId(), this, false);
        footerSpec.bindFooter(footer, footerView);
        footerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // The footer goes after the list and is revealed by scrolling down by its height.
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerView.getMeasuredHeight()));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = ev.getY() - lastY;
            // canScrollList(-1) false means the list is at its top. pull is -1 for the header and
            // 1 for the footer, and each side needs its listener set.
            if (dy > touchSlop && headerListener != null && !listView.canScrollList(-1)) {
                pull = -1;
            } else if (dy < -touchSlop && footerListener != null && !listView.canScrollList(1)) {
                pull = 1;
            }
            // 拉动距离从按下处算起，直到认出拉动
            if (pull != 0) {
                lastY = ev.getY();
            }
        }
        // After a pull is recognised the rest of the gesture is intercepted and goes to
        // onTouchEvent.
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false drops the gesture when no pull is active or a refresh is running.
        if (pull == 0 || refreshing) {
            return false;
        }
        // 上拉时向下滚动露出footer，下拉时向上滚动露出header，拉动距离减半
        int scroll = pull * Math.max(0, pull * (getScrollY() + (int) (lastY - ev.getY()) / 2));
        // Example: a 5 px move halves to 2, lastY advances 4, and 1 px carries over.
        lastY -= (int) (lastY - ev.getY()) / 2 * 2; // 减半后不足一像素的拉动留到下一次
        int height = pull > 0 ? footerView.getHeight() : headerView.getHeight();
        // Release is armed once the pull reaches the full header or footer height.
        boolean release = pull * scroll >= height;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // On release the view rests at full height while refreshing, otherwise it springs back
            // to 0.
            scroll = release ? pull * height : 0;
            if (release) {
                // refreshing blocks new pulls until onHeaderRefreshComplete or
                // onFooterRefreshComplete is called.
                refreshing = true;
                setState(pull > 0, 2);
                if (pull > 0) {
                    // pull is only set when this side's listener was non-null.
                    footerListener.onFooterRefresh(this);
                } else {
                    headerListener.onHeaderRefresh(this);
                }
            }
        } else {
            setState(pull > 0, release ? 1 : 0);
        }
        scrollTo(0, scroll);
        return true;
    }

    // state: 0 拉动, 1 松开刷新, 2 刷新中
    private void setState(boolean atFooter, int state) {
        String[] texts = atFooter
                ? new String[]{footerSpec.getPullText(), footerSpec.getReleaseText(), footerSpec.getRefreshingText()}
                : new String[]{headerSpec.getPullText(), headerSpec.getReleaseText(), headerSpec.getRefreshingText()};
        (atFooter ? footer.imageView : header.imageView).setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        (atFooter ? footer.progressBar : header.progressBar).setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        (atFooter ? footer.textView : header.textView).setText(texts[state]);
    }

    /**
     * Must be called when the refresh ends, or refreshing stays true and no further pull is
     * recognised.
     */
    public void onHeaderRefreshComplete() {
        refreshing = false;
        setState(false, 0);
        scrollTo(0, 0);
    }

    public void onFooterRefreshComplete() {
        refreshing = false;
        setState(true, 0);
        scrollTo(0, 0);
    }
}
