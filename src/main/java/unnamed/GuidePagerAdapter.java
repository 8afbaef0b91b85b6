/*
 * Builds the guide pages once, in the constructor. The pages pair the image and text arrays by
 * index. Only the last page shows the start button, and its listener is this adapter. ViewPager
 * then adds and removes these same prebuilt views. Each page's view serves as its own key, so
 * isViewFromObject compares by identity.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.videoDownloadSimple.GuideActivity;

import downloader.download.youtube.tubemate.facebook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户引导页面的适配器
 */
public class GuidePagerAdapter extends PagerAdapter implements View.OnClickListener {

    final GuideActivity activity;

    /**
     * ViewPage页面列表
     */
    private List<View> pages = null;

    /**
     * 创建适配器
     */
    public GuidePagerAdapter(GuideActivity activity, Context context) {
        super();

        this.activity = activity;

        // 创建页面列表
        pages = new ArrayList<View>();

        // 图片的id
        int[] imageRes = new int[] {
                R.drawable.guide_image1, R.drawable.guide_image2, R.drawable.guide_image3
        };

        // 文字的id
        int[] textRes = new int[] {
                R.string.guide_tip_step1, R.string.guide_tip_step2, R.string.guide_tip_step3
        };

        // 逐个页面创建
        for (int i = 0; i < imageRes.length; ++i) {
            // 加载页面
            View loadedPage = LayoutInflater.from(context).inflate(R.layout.guide_viewpage_cell, null);

            // 根据需要设置图片
            if (loadedPage != null) {

                // 设置显示图片
                ImageView imgView = (ImageView) loadedPage.findViewById(R.id.guide_cell_image);
                imgView.setImageResource(imageRes[i]);

                // 设置显示的文字
                TextView text = (TextView) loadedPage.findViewById(R.id.guide_cell_text);
                text.setText(textRes[i]);

                // 设置开始按钮是否显示，以及定义点击事件等
                Button btn = (Button) loadedPage.findViewById(R.id.guide_cell_btn_start);
                if (btn != null) {
                    // 如果到达最后一个图片，显示开始按钮
                    if (i == imageRes.length - 1) {
                        btn.setVisibility(View.VISIBLE);
                        btn.setOnClickListener(this);
                    }
                    // 其他图片不显示按钮
                    else {
                        btn.setVisibility(View.GONE);
                    }
                }

                // A page is added only if inflation returned a view, so getCount can be less than
                // the number of images.
                pages.add(loadedPage);
            }
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The stored view itself is returned as the page key, which is what the identity check in
        // isViewFromObject relies on.
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    /**
     * 定义按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // The start button is the only view wired to this listener, so any click here launches the
        // web activity through GuideActivity.
        GuideActivity.launchWebActivity(activity);
    }

}
