package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import backend.BackendServer;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics so bitmaps scale, crop and read back with real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private Context context;
    private ImageCache cache;

    @Before
    public void setUp() throws Exception {
        // A 4×2 red PNG served from the temporary folder.
        Bitmap image = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(folder.newFile("ad.png"));
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        server = BackendServer.start(folder.getRoot());
        context = RuntimeEnvironment.getApplication();
        cache = new ImageCache(context); // as ImageCache.initInstance
        // The disk cache is opened off the calling thread; wait up to 500 × 10 ms = 5 s for it.
        for (int i = 0; i < 500 && cache.diskCache == null; i++) {
            Thread.sleep(10);
        }
        // An empty block on the class lock waits until whoever holds that lock lets go.
        synchronized (ImageCache.class) { // CacheInitTask has finished
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs a load and waits for the request threads it started and for what they post. */
    private static void await(Runnable load) throws Exception {
        // Threads present before the load are left alone; each new one gets up to 5 s to end, then
        // idling the main looper runs what they posted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        load.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(5000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void servedImageIsShownThenLoadedAgainFromTheCache() throws Exception {
        final String url = server.getBaseUrl() + "ad.png";
        final ImageView cover = new ImageView(context);
        await(new Runnable() {
            @Override
            public void run() {
                // Scale 2 turns the 4×2 image into 8×4, whose bottom-right pixel is (7, 3).
                cache.loadScaledImage(context, url, cover, 2);
            }
        });
        assertEquals(8, bitmapOf(cover).getWidth());
        assertEquals(Color.RED, bitmapOf(cover).getPixel(7, 3));

        ImageView icon = new ImageView(context);
        // No await: this load comes from the cache, so the server sees the file requested once;
        // the square crop of 4×2 is 2×2.
        cache.loadImage(context, url, icon, true);
        assertEquals(2, bitmapOf(icon).getWidth()); // cropped to a square
        assertEquals(ImageView.ScaleType.FIT_XY, icon.getScaleType());
        assertEquals(1, server.fileRequests.size());
    }

    @Test
    public void memoryKeepsAboutThreeMegabytesOfImages() throws Exception {
        // Each 1024×400 ARGB_8888 bitmap takes 1024 × 400 × 4 = 1,638,400 bytes; together,
        // 3,276,800 bytes exceed 3 MiB (3,145,728), so the first leaves memory.
        final Bitmap first = Bitmap.createBitmap(1024, 400, Bitmap.Config.ARGB_8888);
        final Bitmap second = Bitmap.createBitmap(1024, 400, Bitmap.Config.ARGB_8888);
        // Awaited so any disk writes started on other threads finish.
        await(new Runnable() {
            @Override
            public void run() {
                cache.put("first", first, Bitmap.CompressFormat.PNG);
                cache.put("second", second, Bitmap.CompressFormat.PNG);
            }
        });
        assertSame(second, cache.get("second"));
        assertNotSame(first, cache.get("first")); // read back from the disk
    }

    @Test
    public void failedLoadLeavesTheViewAndIsReported() throws Exception {
        final ImageView icon = new ImageView(context);
        icon.setImageResource(downloader.download.youtube.tubemate.facebook.R.drawable.bt_default);
        Drawable before = icon.getDrawable();
        await(new Runnable() {
            @Override
            public void run() {
                // A file the server lacks leaves the placeholder in place.
                cache.loadImage(context, server.getBaseUrl() + "missing.png", icon, false);
            }
        });
        assertSame(before, icon.getDrawable());

        final String[] failure = new String[1];
        // After the stop the base URL still names the old port, so the connection fails.
        server.stop();
        await(new Runnable() {
            @Override
            public void run() {
                new ImageDownloader().download(context, server.getBaseUrl() + "ad.png",
                        new ImageLoadCallback(cache, "ad", false, icon) {
                            @Override
                            public void onFailure(int statusCode, String content) {
                                failure[0] = content;
                            }
                        });
            }
        });
        assertTrue(failure[0].startsWith("throwable in thread"));
    }

    @Test
    public void downloadCutShortIsAFailureNotATruncatedImage() throws Exception {
        // Port 0 takes a free loopback port; a backlog of 1 suffices for the one connection.
        final ServerSocket listen = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        final String[] result = new String[1];
        await(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() { // answers 10 of the 1000 bytes it promises, then hangs up
                        try (Socket peer = listen.accept()) {
                            InputStream in = peer.getInputStream();
                            // Read up to the blank line that ends the request head: end counts \r
                            // \n \r \n in order, and any other byte restarts the count.
                            for (int end = 0; end < 4; ) {
                                end = in.read() == (end % 2 == 0 ? '\r' : '\n') ? end + 1 : 0;
                            }
                            // Promises 1000 bytes and sends 10; the try block then closes the
                            // socket.
                            peer.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n0123456789".getBytes());
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }).start();
                // A null view, as only the callback's result is checked.
                new ImageDownloader().download(context, "http://127.0.0.1:" + listen.getLocalPort() + "/ad.png",
                        new ImageLoadCallback(cache, "ad", false, null) {
                            @Override
                            public void onSuccess(int statusCode, byte[] content) {
                                result[0] = "success " + content.length;
                            }

                            @Override
                            public void onFailure(int statusCode, String content) {
                                result[0] = "failure";
                            }
                        });
            }
        });
        listen.close();
        // The cut body must end as a failure, not as a success with 10 bytes.
        assertEquals("failure", result[0]);
    }
}
