/*
 * Adapter base whose swipe check allows every position unless a subclass overrides it.
 */
package com.brinedor.commonlibrary.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position){
        return true;
    }

}
