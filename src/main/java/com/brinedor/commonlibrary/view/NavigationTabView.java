package com.brinedor.commonlibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.NavigationHandler;
import unnamed.TabBarAdapter;
import unnamed.TabClickListener;
import unnamed.TabViewChangedListener;
import unnamed.TabViewHolder;

/**
 * 导航tab条，每个tab由adapter提供图标、标题和角标
 */
public class NavigationTabView extends LinearLayout {

    private TabBarAdapter adapter = null;
    private TabViewChangedListener listener = null;
    private List<TabViewHolder> holders = new ArrayList<TabViewHolder>();
    private int curTab = 0;

    public NavigationTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Setting the adapter rebuilds every tab right away.
     */
    public void setAdapter(TabBarAdapter adapter) {
        this.adapter = adapter;
        TabBarAdapter.bindHandler(adapter, new NavigationHandler(this));
        initView();
    }

    public void setOnTabViewChangedListener(TabViewChangedListener listener) {
        this.listener = listener;
    }

    /**
     * index is not range-checked for the highlight. The animation only runs when a tab exists at
     * index, and the listener is called even when the index is unchanged.
     */
    public void setCurTabview(int index) {
        curTab = index;
        updateTabs();
        if (adapter != null && index < holders.size()) {
            ScaleAnimation animation = adapter.createScaleInAnimation();
            if (animation != null) {
                holders.get(index).iconView.startAnimation(animation);
            }
        }
        if (listener != null) {
            listener.onTabChanged(index);
        }
    }

    //根据adapter重建tab
    public void initView() {
        // Requires a non-null adapter. All tabs and holders are dropped and rebuilt from getCount.
        removeAllViews();
        holders.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            TabViewHolder holder = new TabViewHolder(this);
            FrameLayout tab = new FrameLayout(getContext());
            // The tab's id is its index.
            tab.setId(i);
            tab.setOnClickListener(new TabClickListener(this));

            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            holder.iconView = new ImageView(getContext());
            content.addView(holder.iconView);
            holder.titleView = new TextView(getContext());
            content.addView(holder.titleView);
            tab.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            holder.badgeView = new TextView(getContext());
            holder.badgeView.setTextColor(Color.WHITE);
            holder.badgeView.setBackgroundColor(Color.RED);
            holder.badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            // The badge overlays the content at the tab's top-right corner.
            tab.addView(holder.badgeView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

            holders.add(holder);
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < holders.size(); i++) {
            TabViewHolder holder = holders.get(i);
            boolean focused = i == curTab;
            // getChildAt(i) matches holders.get(i) because initView adds tabs and holders in the
            // same order.
            getChildAt(i).setBackground(focused ? adapter.getFocusedBackground() : adapter.getNormalBackground());
            Drawable icon = adapter.getTabIcon(i);
            holder.iconView.setImageDrawable(icon);
            // A tab without an icon hides the image view so the title alone is centred.
            holder.iconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
            holder.titleView.setText(adapter.getTabTitle(i));
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, adapter.getTextSize());
            holder.titleView.setTextColor(focused ? adapter.getFocusedTextColor() : adapter.getTextColor());
            int count = adapter.getTabBadgeCount(i);
            holder.badgeView.setText(String.valueOf(count));
            // The badge shows only when the adapter enables badges and the count is above 0; zero
            // or negative counts are hidden.
            holder.badgeView.setVisibility(adapter.isBadgeShown() && count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
