/*
 * Shows the favorite sites full screen in a SwipeMenuListView; FavoriteSiteAdapter supplies the
 * rows and also handles swipe-menu clicks, while this activity builds the menu itself through
 * create.
 */
package com.brinedor.videoDownloadSimple;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brinedor.commonlibrary.swipemenulistview.SwipeMenuListView;

import downloader.download.youtube.tubemate.facebook.R;

import unnamed.FavoriteSiteAdapter;
import unnamed.MenuCreator;
import unnamed.PopupMenuEntry;
import unnamed.PopupMenuItem;
import unnamed.DensityUtil;

public class FavoriteWebSiteActivity extends AppCompatActivity implements MenuCreator {

    private FavoriteSiteAdapter favoriteAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_favorite_web_site);

        SwipeMenuListView favoriteListView = (SwipeMenuListView) findViewById(R.id.favorite_listview);
        favoriteAdapter = new FavoriteSiteAdapter(this,this);
        // The adapter is made even when the list view is missing, but nothing is attached in that
        // case.
        if(favoriteListView != null) {
            favoriteListView.setAdapter(favoriteAdapter);
            favoriteListView.setMenuCreator(this);
            favoriteListView.setOnMenuItemClickListener(favoriteAdapter);
        }


    }

    public void onBack(View view){
        finish();
    }

    @Override
    public void create(PopupMenuEntry menu) {
        PopupMenuItem item = new PopupMenuItem(this);
        item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        item.setWidth(DensityUtil.dp2px(this,50));
        item.setIcon(R.drawable.item_btn_delete);
        menu.addItem(item);
    }
}
