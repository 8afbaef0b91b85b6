/*
 * Supplies a two-tab bar for the download screen: tab 0 shows the download_state_tab_doing string
 * and tab 1 download_state_tab_complete, each with a badge count set through setTabCount. Colors
 * and backgrounds are read from the activity's resources on each call.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.brinedor.videoDownloadSimple.DownloadStateActivity;

import downloader.download.youtube.tubemate.facebook.R;

public class DownloadTabAdapter extends TabBarAdapter
{
    final DownloadStateActivity activity;
    /**
     * Its length of 2 fixes the tab count, and indexes 0 and 1 line up with the titles in
     * getTabTitle.
     */
    private int[] tabCounts = new int[]{0, 0};

    public DownloadTabAdapter(DownloadStateActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Out-of-range indexes are ignored; a valid index stores the count and asks the bar to redraw
     * through notifyDataChanged.
     */
    public void setTabCount(int idx, int count) {
        if (idx >= 0 && idx < tabCounts.length) {
            tabCounts[idx] = count;
            notifyDataChanged();
        }
    }

    @Override
    public int getCount() {
        return tabCounts.length;
    }

    @Override
    public Drawable getTabIcon(int index) {
        return null;
    }

    @Override
    public String getTabTitle(int index) {
        // Indexes other than 0 and 1 get an empty title.
        String text = "";
        switch (index) {
            case 0:
                text = activity.getResources().getString(R.string.download_state_tab_doing);
                break;
            case 1:
                text = activity.getResources().getString(R.string.download_state_tab_complete);
                break;
        }
        return text;
    }

    @Override
    public int getTextColor() {
        return activity.getResources().getColor(R.color.music_tab_text);
    }

    @Override
    public int getFocusedTextColor() {
        return this.activity.getResources().getColor(R.color.music_tab_text_fouced);
    }

    @Override
    public Drawable getNormalBackground() {
        return this.activity.getResources().getDrawable(R.drawable.tab_music_normal_bg);
    }

    @Override
    public Drawable getFocusedBackground() {
        return this.activity.getResources().getDrawable(R.drawable.tab_music_focus_bg);
    }

    @Override
    public int getTextSize() {
        return 15;
    }

    @Override
    public int getTabBadgeCount(int index) {
        // Expects 0 or 1; any other index falls outside tabCounts.
        return tabCounts[index];
    }

    @Override
    public boolean isBadgeShown() {
        return true;
    }
}
