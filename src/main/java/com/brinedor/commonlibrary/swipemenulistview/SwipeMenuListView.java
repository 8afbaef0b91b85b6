package com.brinedor.commonlibrary.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.MenuCreator;
import unnamed.MenuItemClickListener;
import unnamed.PopupMenuEntry;

/**
 * 左滑露出菜单的ListView
 */
public class SwipeMenuListView extends ListView {

    private MenuCreator menuCreator = null;
    private MenuItemClickListener menuItemClickListener = null;
    private ListAdapter innerAdapter = null;
    private int touchSlop;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean swiping = false;
    private MenuRow touchRow = null;
    private MenuRow openRow = null;

    /**
     * touchSlop is the platform's minimum finger travel before a move counts as a drag; it gates
     * when a horizontal swipe starts.
     */
    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        innerAdapter = adapter;
        // The list shows MenuAdapter rows that wrap the given adapter. innerAdapter keeps the
        // original so isSwipEnabled can ask it about each position.
        super.setAdapter(new MenuAdapter(adapter));
    }

    public void setMenuCreator(MenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // On a gap between rows pointToPosition gives -1, the index goes negative, getChildAt
            // returns null and touchRow ends up null, so no swipe can start.
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchRow = child instanceof MenuRow && ((MenuRow) child).isSwipEnabled() ? (MenuRow) child : null;
            // 点到其它地方时收起已打开的菜单
            if (openRow != null && (openRow != touchRow || downX < getWidth() - openRow.getScrollX())) {
                openRow.scrollTo(0, 0);
                openRow = null;
            }
            // Dragging an already open row continues from its current offset instead of jumping
            // back to 0.
            startScroll = touchRow != null ? touchRow.getScrollX() : 0;
        } else if (startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping && !startSwipe(ev)) {
            return super.onTouchEvent(ev);
        }
        // touchRow is non-null here, because swiping is only set while touchRow exists.
        int menuWidth = touchRow.menu.getWidth();
        // The offset is clamped to 0..menuWidth, and dragging left increases it. Example:
        // startScroll 0, downX 500, x 380, menuWidth 200 gives 120.
        int scroll = Math.max(0, Math.min(menuWidth, startScroll + (int) (downX - ev.getX())));
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            // On release the row snaps: more than half the menu shown opens it fully, otherwise it
            // closes. With menuWidth 200, 120 opens to 200 and 90 closes to 0.
            openRow = scroll > menuWidth / 2 ? touchRow : null;
            scroll = openRow != null ? menuWidth : 0;
        }
        touchRow.scrollTo(scroll, 0);
        return true;
    }

    /**
     * Starts a swipe only on MOVE over a swipeable row, past the slop and more sideways than
     * vertical. Once set, swiping stays true until UP or CANCEL.
     */
    private boolean startSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && touchRow != null && dx > touchSlop
                && dx > Math.abs(ev.getY() - downY)) {
            swiping = true;
            // Keeps scrolling parents from taking the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            // A CANCEL is fed to ListView's own handling so it drops its pressed row and scroll
            // tracking before the swipe takes over.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return swiping;
    }

    /**
     * 一行：原adapter的视图加右侧菜单
     */
    class MenuRow extends LinearLayout implements View.OnClickListener {
        View content = null;
        PopupMenuEntry menu;
        int position;

        MenuRow(Context context) {
            super(context);
            // Each row builds its own menu once, and every button's clicks come back to this row.
            menu = new PopupMenuEntry(context);
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.getChildCount(); i++) {
                menu.getChildAt(i).setOnClickListener(this);
            }
            // Measured unconstrained, so the menu's width is the natural width of its items; that
            // width is the swipe limit.
            menu.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            addView(menu, new LayoutParams(menu.getMeasuredWidth(), LayoutParams.MATCH_PARENT));
        }

        /**
         * A row swipes only when its menu has items and, for a BaseSwipListAdapter, only when that
         * adapter allows this position.
         */
        boolean isSwipEnabled() {
            return menu.getChildCount() > 0 && (!(innerAdapter instanceof BaseSwipListAdapter)
                    || ((BaseSwipListAdapter) innerAdapter).getSwipEnableByPosition(position));
        }

        @Override
        public void onClick(View v) {
            // If the listener returns true the menu stays open; otherwise, or with no listener,
            // the row closes.
            if (menuItemClickListener == null
                    || !menuItemClickListener.onMenuItemClick(position, menu, menu.indexOfChild(v))) {
                scrollTo(0, 0);
                openRow = null;
            }
        }
    }

    class MenuAdapter extends BaseAdapter {
        final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Changes in the wrapped adapter are forwarded so the list refreshes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The list only gets recycled views from this adapter, so convertView is always a
            // MenuRow.
            MenuRow row = convertView != null ? (MenuRow) convertView : new MenuRow(getContext());
            // The row's old content is passed as convertView so the inner adapter can reuse it. A
            // different view replaces it at index 0, which keeps the menu after it.
            View content = adapter.getView(position, row.content, parent);
            if (content != row.content) {
                row.removeView(row.content);
                row.content = content;
                row.addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.position = position;
            // Recycled rows come back closed, so a menu opened at another position doesn't
            // reappear here.
            row.scrollTo(0, 0);
            return row;
        }
    }
}
