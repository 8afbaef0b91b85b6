package com.brinedor.videoDownloadSimple.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import backend.BackendServer;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import downloader.download.youtube.tubemate.facebook.R;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseListAdapterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rowThumbnailIsLoadedThroughTheAppsImageLoader() throws Exception {
        Bitmap image = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(folder.newFile("cover.png"));
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        BackendServer server = BackendServer.start(folder.getRoot());
        try {
            Context context = RuntimeEnvironment.getApplication();
            // MusicDownloadApp.onCreate's set-up (the app stays out of the build until DownloadUtil compiles)
            if (!ImageLoader.getInstance().isInited()) {
                Md5FileNameGenerator naming = new Md5FileNameGenerator();
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(naming).memoryCacheSize (10 * 1048576).diskCacheSize (30 * 1048576)
                        .diskCacheFileCount(1000)
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .build();
                ImageLoader.getInstance().init (config);
            }
            BaseListAdapter adapter = new BaseListAdapter(context, null) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return null;
                }
            };
            ImageView thumbnail = new ImageView(context);
            ImageView broken = new ImageView(context);
            String url = server.getBaseUrl() + "cover.png";
            adapter.displayImageView(thumbnail, url, R.drawable.bt_default);
            adapter.displayImageView(broken, server.getBaseUrl() + "missing.png", R.drawable.bt_default);
            for (int i = 0; i < 200 && (!(thumbnail.getDrawable() instanceof BitmapDrawable)
                    || broken.getTag(R.id.image_loader_url) != null); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            assertEquals(4, shown.getWidth());
            assertEquals(Color.BLUE, shown.getPixel(3, 1));
            assertEquals(url, thumbnail.getTag(R.id.image_loader_url));
            adapter.displayImageView(thumbnail, url, R.drawable.bt_default); // the row bound again keeps its image
            assertEquals(shown, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
            assertNull(broken.getTag(R.id.image_loader_url)); // a failed row loads again when bound again
        } finally {
            server.stop();
        }
    }
}
