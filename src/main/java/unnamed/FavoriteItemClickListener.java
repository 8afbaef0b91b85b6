/*
 * Click handler for a favorite row. It starts WebActivity with the site's address in the "web_url"
 * extra. The adapter's context is used both to build the Intent and to start it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brinedor.videoDownloadSimple.WebActivity;

class FavoriteItemClickListener implements View.OnClickListener {

    final FavoriteSiteAdapter adapter;

    private FavoriteSite site = null;

    public FavoriteItemClickListener(FavoriteSiteAdapter adapter, FavoriteSite site) {
        this.adapter = adapter;
        this.site = site;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), WebActivity.class);
        intent.putExtra("web_url", site.getUrl());
        adapter.getContext().startActivity(intent);
    }

}
