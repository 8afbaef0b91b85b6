package com.brinedor.commonlibrary.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import downloader.download.youtube.tubemate.facebook.R;
import unnamed.TabBarAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationTabViewTest {

    // the two tabs of the downloads screen, as DownloadTabAdapter gives them
    static class Tabs extends TabBarAdapter {
        /**
         * Counts the test edits in place. getTabBadgeCount reads them on every call, so a
         * notifyDataChanged after an edit shows the new value.
         */
        int[] counts = {0, 0};
        public int getCount() { return 2; }
        public Drawable getTabIcon(int i) { return null; }
        public String getTabTitle(int i) { return i == 0 ? "Downloading" : "Complete"; }
        public int getTextColor() { return Color.GRAY; }
        public int getFocusedTextColor() { return Color.BLUE; }
        public Drawable getNormalBackground() { return new ColorDrawable(Color.WHITE); }
        public Drawable getFocusedBackground() { return new ColorDrawable(Color.CYAN); }
        public int getTextSize() { return 15; }
        public int getTabBadgeCount(int i) { return counts[i]; }
        public boolean isBadgeShown() { return true; }
    }

    @Test
    public void tappingTabSelectsItAndBadgesFollowAdapter() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(R.layout.activity_download_state);
        NavigationTabView tabView = (NavigationTabView) activity.findViewById(R.id.search_tab_kind);
        Tabs tabs = new Tabs();
        tabView.setAdapter(tabs);
        List<Integer> changes = new ArrayList<>();
        tabView.setOnTabViewChangedListener(changes::add);

        // Child 1 is the second tab. Each tab is a group whose child 0 holds the icon and title
        // and whose child 1 is the badge.
        ViewGroup second = (ViewGroup) tabView.getChildAt(1);
        second.performClick();
        // One tap gives exactly one change, carrying the tapped index 1.
        assertEquals("[1]", changes.toString());
        TextView title = (TextView) ((ViewGroup) second.getChildAt(0)).getChildAt(1);
        assertEquals("Complete", title.getText().toString());
        assertEquals(Color.BLUE, title.getCurrentTextColor());
        assertEquals(Color.CYAN, ((ColorDrawable) second.getBackground()).getColor());
        TextView firstTitle = (TextView) ((ViewGroup) ((ViewGroup) tabView.getChildAt(0)).getChildAt(0)).getChildAt(1);
        // Selecting the second tab leaves the first tab's title in the normal color.
        assertEquals(Color.GRAY, firstTitle.getCurrentTextColor());

        tabs.counts[0] = 3;
        tabs.notifyDataChanged();
        // Drains the main looper so any update posted by notifyDataChanged has run before the
        // badges are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView badge = (TextView) ((ViewGroup) tabView.getChildAt(0)).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        // A count of 0 hides the badge as GONE, not INVISIBLE.
        assertEquals(View.GONE, ((ViewGroup) tabView.getChildAt(1)).getChildAt(1).getVisibility());
    }
}
