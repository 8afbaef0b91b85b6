package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.ads.wallmode.FotoMode3Wall;

/**
 * 广告墙的页面: firstContainer, secondContainer
 */
public class WallPagerAdapter extends PagerAdapter {
    final FotoMode3Wall wall;

    public WallPagerAdapter(FotoMode3Wall wall) {
        this.wall = wall;
    }

    @Override
    public int getCount() {
        if (wall.firstContainer == null) {
            return 0;
        }
        return wall.secondContainer != null ? 2 : 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = position == 0 ? wall.firstContainer : wall.secondContainer;
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
