package com.brinedor.commonlibrary.swipemenulistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import downloader.download.youtube.tubemate.facebook.R;
import unnamed.PopupMenuItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeMenuListViewTest {

    /**
     * Down time and event time are equal and the meta state is 0. The event is recycled once
     * dispatched.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void leftSwipeShowsDeleteButtonThatReportsItsRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(R.layout.activity_favorite_web_site);
        SwipeMenuListView list = (SwipeMenuListView) activity.findViewById(R.id.favorite_listview);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        // as FavoriteWebSiteActivity.create builds it
        list.setMenuCreator(menu -> {
            PopupMenuItem item = new PopupMenuItem(activity);
            item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
            item.setWidth(100);
            item.setIcon(R.drawable.item_btn_delete);
            menu.addItem(item);
        });
        List<String> clicks = new ArrayList<>();
        // add always returns true, so the listener returns false and the menu closes after the
        // click.
        list.setOnMenuItemClickListener((position, menu, index) -> clicks.add(position + "/" + index) && false);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup row = (ViewGroup) list.getChildAt(1);
        // Child 1 of a row holds its menu, and its child 0 is the delete item.
        View delete = ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        Rect shown = new Rect();
        // Closed rows keep the menu off screen, so none of it is visible.
        assertFalse(delete.getGlobalVisibleRect(shown));

        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 20;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Drags 160 px left, starting 20 px inside the right edge, in 20 px steps.
        for (int dx = 20; dx <= 160; dx += 20) {
            touch(list, MotionEvent.ACTION_MOVE, x - dx, y);
        }
        touch(list, MotionEvent.ACTION_UP, x - 160, y);
        assertTrue(delete.getGlobalVisibleRect(shown));
        // Matches the 100 px width set by the menu creator.
        assertEquals(100, shown.width());

        // width - 50 lies inside the 100 px menu, so this taps the delete item.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 50, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 50, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1/0]", clicks.toString());
        assertFalse(delete.getGlobalVisibleRect(shown));

        // a plain tap still clicks the row
        list.setOnItemClickListener((parent, view, position, id) -> clicks.add("row " + position));
        touch(list, MotionEvent.ACTION_DOWN, 20, y);
        touch(list, MotionEvent.ACTION_UP, 20, y);
        // Idles a full second so the list's delayed tap handling runs the item click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[1/0, row 1]", clicks.toString());
    }

    @Test
    public void rowsOfTheListsOwnTypesAreReusedByType() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(R.layout.activity_favorite_web_site);
        SwipeMenuListView list = (SwipeMenuListView) activity.findViewById(R.id.favorite_listview);
        List<String> rows = new ArrayList<>(Arrays.asList("a", "#"));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows) {
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return getItem(position).equals("#") ? 1 : 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast throws unless the list passes back a view of the same type.
                return getItemViewType(position) == 0 ? super.getView(position, convertView, parent)
                        : convertView != null ? (ImageView) convertView : new ImageView(activity);
            }
        };
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        // Reversing puts "#" at row 0, so that row needs an ImageView instead of a recycled text
        // row.
        Collections.reverse(rows);
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter's view sits as child 0 inside the list's own row wrapper.
        assertTrue(((ViewGroup) list.getChildAt(0)).getChildAt(0) instanceof ImageView);
    }
}
