/*
 * Supplies the two-tab navigation bar in SearchActivity with icons, count titles, colours,
 * backgrounds and an entry animation. Each tab's displayed title is its result count, and setting
 * a count asks the bar to redraw; a separate per-tab state value is stored for callers to read
 * back.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.brinedor.videoDownloadSimple.SearchActivity;

import downloader.download.youtube.tubemate.facebook.R;

public class NavTabAdapter extends TabBarAdapter {
    /**
     * One count per tab; the array length fixes the tab count at 2.
     */
    private int[] tabCounts = {0,0};
    /**
     * -1 is the value every state starts at and returns to on reset.
     */
    private int[] tabStates = {-1,-1};
    final SearchActivity activity;

    public NavTabAdapter(SearchActivity activity) {
    	super();
        this.activity = activity;
    }

    /**
     * No bounds check: i must be 0 or 1, any other index throws ArrayIndexOutOfBoundsException.
     */
    public void setTabState(int i, int state) {
        this.tabStates[i] = state;
    }

    public int getTabState(int i) {
        return this.tabStates[i];
    }

    public void resetTabStates() {
        this.tabStates[0] = -1;
        this.tabStates[1] = -1;
    }

    /**
     * Out-of-range indexes are ignored silently; a valid one stores the count and triggers
     * notifyDataChanged so the titles refresh.
     */
    public void setTabCount(int idx, int count) {
        if(idx >= 0 && idx < this.tabCounts.length) {
            this.tabCounts[idx] = count;
            this.notifyDataChanged();
        }
    }

    @Override
    public int getCount() {
        return this.tabCounts.length;
    }

    @Override
    public Drawable getTabIcon(int idx) {
        // Index 0 gets the first icon; every other index gets the music icon.
        return idx == 0 ? this.activity.getResources().getDrawable(R.drawable.navi_tab_bt) : this.activity.getResources().getDrawable(R.drawable.navi_tab_music);
    }

    @Override
    public String getTabTitle(int idx) {
        // Counts of 0 or below show an empty title; a count of 5 shows "5".
        return this.tabCounts[idx] > 0 ? String.valueOf(this.tabCounts[idx]) : "";
    }

    @Override
    public int getTextColor() {
        return this.activity.getResources().getColor(R.color.navi_normal_text_color);
    }

    @Override
    public int getFocusedTextColor() {
        return Color.WHITE;
    }

    @Override
    public Drawable getNormalBackground() {
        return this.activity.getResources().getDrawable(R.drawable.navi_item_normal_bg);
    }

    @Override
    public Drawable getFocusedBackground() {
        return this.activity.getResources().getDrawable(R.drawable.navi_item_check_bg);
    }

    @Override
    public int getTextSize() {
        return 13;
    }

    @Override
    public int getTabBadgeCount(int idx) {
        return 0;
    }

    @Override
    public boolean isBadgeShown() {
        return true;
    }

    @Override
    public ScaleAnimation createScaleInAnimation() {
        // Scales from 10% to full size about the tab's centre over 500 ms.
        ScaleAnimation scaleAni = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAni.setDuration(500);
        return scaleAni;
    }
}
