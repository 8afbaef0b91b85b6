package unnamed;

import android.support.v4.view.ViewPager;

import com.brinedor.ads.wallmode.FotoMode3Wall;

public class WallPageChangeListener implements ViewPager.OnPageChangeListener {
    final FotoMode3Wall wall;

    public WallPageChangeListener(FotoMode3Wall wall) {
        this.wall = wall;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (wall.pageIndicator != null) {
            wall.pageIndicator.pageSelectedAtIndex(position);
        }
        wall.registerContainer(position == 0 ? wall.firstContainer : wall.secondContainer);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
