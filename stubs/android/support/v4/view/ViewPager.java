// Stand-in for the Android support library's ViewPager (not served here): a small horizontal pager on the
// framework ViewGroup. All pages are instantiated once the adapter is set; page i is laid out at i * width and
// the pager scrolls to the current page. A horizontal drag reports SCROLL_STATE_DRAGGING and onPageScrolled,
// and on release the pager settles on the nearest page and reports onPageSelected.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter mAdapter = null;

    // the adapter's object for each page, by position
    private final List<Object> mItems = new ArrayList<Object>();
    private int mCurItem = 0;
    private int mScrollState = SCROLL_STATE_IDLE;

    private OnPageChangeListener mOnPageChangeListener = null;
    private List<OnPageChangeListener> mOnPageChangeListeners = null;

    private int mTouchSlop;
    private boolean mIsBeingDragged = false;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mLastMotionX;

    public ViewPager(Context context) {
        super(context);
        initViewPager();
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewPager();
    }

    private void initViewPager() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.setViewPager(null);
            mAdapter.startUpdate(this);
            for (int i = 0; i < mItems.size(); i++) {
                mAdapter.destroyItem(this, i, mItems.get(i));
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
            mCurItem = 0;
            scrollTo(0, 0);
        }

        mAdapter = adapter;

        if (mAdapter != null) {
            mAdapter.setViewPager(this);
            populate();
        }
        requestLayout();
    }

    void dataSetChanged() {
        int oldCurItem = mCurItem;
        populate();
        if (mCurItem != oldCurItem) {
            dispatchOnPageSelected(mCurItem);
        }
        requestLayout();
    }

    // Reads the adapter's count: pages past it are destroyed, new pages are instantiated.
    private void populate() {
        int count = mAdapter.getCount();

        mAdapter.startUpdate(this);
        for (int i = mItems.size() - 1; i >= count; i--) {
            mAdapter.destroyItem(this, i, mItems.remove(i));
        }
        for (int i = mItems.size(); i < count; i++) {
            mItems.add(mAdapter.instantiateItem(this, i));
        }
        if (mCurItem >= mItems.size()) {
            mCurItem = Math.max(0, mItems.size() - 1);
        }
        if (mItems.size() > 0) {
            mAdapter.setPrimaryItem(this, mCurItem, mItems.get(mCurItem));
        }
        mAdapter.finishUpdate(this);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners == null) {
            mOnPageChangeListeners = new ArrayList<OnPageChangeListener>();
        }
        mOnPageChangeListeners.add(listener);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // no animation here: the pager moves to the page at once
        setCurrentItemInternal(item);
    }

    private void setCurrentItemInternal(int item) {
        if (mAdapter == null || mItems.size() == 0) {
            return;
        }
        if (item < 0) {
            item = 0;
        } else if (item >= mItems.size()) {
            item = mItems.size() - 1;
        }

        boolean selectionChanged = mCurItem != item;
        mCurItem = item;

        mAdapter.startUpdate(this);
        mAdapter.setPrimaryItem(this, mCurItem, mItems.get(mCurItem));
        mAdapter.finishUpdate(this);

        if (selectionChanged) {
            dispatchOnPageSelected(item);
        }

        int destX = item * getClientWidth();
        scrollTo(destX, 0);
        pageScrolled(destX);
    }

    private int getClientWidth() {
        return Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
    }

    private int positionForChild(View child) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mAdapter.isViewFromObject(child, mItems.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidth = getClientWidth();
        int childHeight = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getClientWidth();
        int top = getPaddingTop();

        // page views may come later (a FragmentManager adds them): each is matched to its page here
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int position = positionForChild(child);
                if (position < 0) {
                    position = mCurItem;
                }
                int left = getPaddingLeft() + position * width;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }

        if (!mIsBeingDragged) {
            scrollTo(mCurItem * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mItems.size() == 0) {
            return false;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = mLastMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDragIfNeeded(ev);
                    if (mIsBeingDragged) {
                        performDrag(ev.getX());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mItems.size() == 0) {
            return false;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = mLastMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDragIfNeeded(ev);
                }
                if (mIsBeingDragged) {
                    performDrag(ev.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    endDrag(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    endDrag(true);
                }
                break;
        }
        return true;
    }

    private void startDragIfNeeded(MotionEvent ev) {
        float dx = ev.getX() - mInitialMotionX;
        float xDiff = Math.abs(dx);
        float yDiff = Math.abs(ev.getY() - mInitialMotionY);
        if (xDiff > mTouchSlop && xDiff > yDiff) {
            mIsBeingDragged = true;
            mLastMotionX = dx > 0 ? mInitialMotionX + mTouchSlop : mInitialMotionX - mTouchSlop;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            setScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    private void performDrag(float x) {
        float deltaX = mLastMotionX - x;
        mLastMotionX = x;

        float scrollX = getScrollX() + deltaX;
        float maxScroll = Math.max(0, (mItems.size() - 1) * getClientWidth());
        if (scrollX < 0) {
            scrollX = 0;
        } else if (scrollX > maxScroll) {
            scrollX = maxScroll;
        }
        // keep the part of a pixel that scrollTo drops
        mLastMotionX += scrollX - (int) scrollX;

        scrollTo((int) scrollX, getScrollY());
        pageScrolled((int) scrollX);
    }

    private void endDrag(boolean cancelled) {
        mIsBeingDragged = false;

        int width = getClientWidth();
        int item = mCurItem;
        if (!cancelled && width > 0) {
            item = Math.round(getScrollX() / (float) width);
        }

        setScrollState(SCROLL_STATE_SETTLING);
        setCurrentItemInternal(item);
        setScrollState(SCROLL_STATE_IDLE);
    }

    private void pageScrolled(int xpos) {
        int width = getClientWidth();
        int position = mCurItem;
        int offsetPixels = 0;
        float offset = 0;
        if (width > 0) {
            position = xpos / width;
            offsetPixels = xpos - position * width;
            offset = offsetPixels / (float) width;
        }
        dispatchOnPageScrolled(position, offset, offsetPixels);
    }

    private void setScrollState(int newState) {
        if (mScrollState == newState) {
            return;
        }
        mScrollState = newState;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(newState);
        }
        if (mOnPageChangeListeners != null) {
            for (int i = 0; i < mOnPageChangeListeners.size(); i++) {
                mOnPageChangeListeners.get(i).onPageScrollStateChanged(newState);
            }
        }
    }

    private void dispatchOnPageScrolled(int position, float offset, int offsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }
        if (mOnPageChangeListeners != null) {
            for (int i = 0; i < mOnPageChangeListeners.size(); i++) {
                mOnPageChangeListeners.get(i).onPageScrolled(position, offset, offsetPixels);
            }
        }
    }

    private void dispatchOnPageSelected(int position) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
        if (mOnPageChangeListeners != null) {
            for (int i = 0; i < mOnPageChangeListeners.size(); i++) {
                mOnPageChangeListeners.get(i).onPageSelected(position);
            }
        }
    }
}
