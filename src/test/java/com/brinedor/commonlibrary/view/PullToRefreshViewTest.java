package com.brinedor.commonlibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import downloader.download.youtube.tubemate.facebook.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshViewTest {

    /**
     * Sends DOWN, then evenly spaced MOVEs, then UP, all with one timestamp. For 400 px in 10
     * moves each step is 40 px; in 100 moves it is 4 px.
     */
    private static void drag(View view, float x, float fromY, float toY, int moves) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= moves; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / moves, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void pullingUpAtTheEndLoadsMoreAndCompletingHidesTheFooter() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(R.layout.fragment_base_list);
        PullToRefreshView refreshView = (PullToRefreshView) activity.findViewById(R.id.pull_to_fresh);
        ListView listView = (ListView) activity.findViewById(R.id.result_listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            rows.add("row " + i);
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        List<PullToRefreshView> calls = new ArrayList<>();
        refreshView.setOnFooterRefreshListener(calls::add);
        // Lets the list lay out before the footer and sizes are read, so the width and height are
        // not 0.
        shadowOf(Looper.getMainLooper()).idle();
        // The footer is the refresh view's last child.
        View footer = refreshView.getChildAt(refreshView.getChildCount() - 1);
        TextView footerText = (TextView) footer.findViewById(R.id.pull_refresh_footer_text);
        Rect shown = new Rect();
        float x = refreshView.getWidth() / 2f;
        // Starts 10 px above the bottom edge so the touch lands inside the view.
        float bottom = refreshView.getHeight() - 10;

        // not at the end yet: the list scrolls, nothing loads
        drag(refreshView, x, bottom, bottom - 400, 10);
        assertTrue(calls.isEmpty());

        // Jumps to the last of the 40 rows, so the list is at its end and the next upward drag
        // reaches the footer.
        listView.setSelection(39);
        shadowOf(Looper.getMainLooper()).idle();
        drag(refreshView, x, bottom, bottom - 400, 10);
        assertEquals(1, calls.size());
        // While loading, the footer is at least partly on screen.
        assertTrue(footer.getGlobalVisibleRect(shown));
        assertEquals("Loading...", footerText.getText().toString());

        refreshView.onFooterRefreshComplete();
        // Completing hides the footer and resets its text, so another pull can load more.
        assertFalse(footer.getGlobalVisibleRect(shown));
        assertEquals("Pull up to load more", footerText.getText().toString());
        // a slow pull, a few pixels a move
        drag(refreshView, x, bottom, bottom - 400, 100);
        // Steps of 4 px still add up past the trigger, so the slow pull counts like the fast one.
        assertEquals(2, calls.size());
    }
}
