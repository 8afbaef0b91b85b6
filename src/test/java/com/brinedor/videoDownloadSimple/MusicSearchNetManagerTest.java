package com.brinedor.videoDownloadSimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.Crashlytics;
import unnamed.Fabric;
import unnamed.MusicSearchListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicSearchNetManagerTest {

    private BackendServer server;

    static class Results implements MusicSearchListener {
        ArrayList<MusicModel> list;
        boolean error;

        @Override
        public void onSearchError(String query, MusicSearchNetManager.SEARCH_SOURCE src) {
            error = true;
        }

        @Override
        public void onSearchSuccess(ArrayList<MusicModel> list, MusicSearchNetManager.SEARCH_SOURCE src) {
            this.list = list;
        }
    }

    private static Results await(Results results) throws InterruptedException {
        // Waits at most 500 × 10 ms, stopping at the first error or list. If neither has arrived
        // after that, no callback came.
        for (int i = 0; i < 500 && !results.error && results.list == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(null);
        Fabric.with(RuntimeEnvironment.getApplication(), new Crashlytics()); // as MusicDownloadApp.onCreate
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mp3SearchReturnsMatchingPagesAndEmptyForNoMatch() throws Exception {
        MusicSearchNetManager manager = MusicSearchNetManager.getInstance();
        Results first = new Results();
        // Offset 0 gives the first page of 10. Offset 10 gives the one match left, so "love" has
        // 11 matches here.
        manager.searchMp3("love", 0, first);
        assertEquals(10, await(first).list.size());
        assertEquals("Love Story", first.list.get(0).getTitle());
        assertEquals(server.getBaseUrl() + "love-story.mp3", first.list.get(0).getDownloadUrl());
        // The running flag is cleared once results are delivered.
        assertFalse(manager.mp3SearchRunning);

        Results next = new Results();
        manager.searchMp3("love", 10, next);
        assertEquals(1, await(next).list.size());
        assertEquals("Lover's Waltz", next.list.get(0).getTitle());

        Results none = new Results();
        manager.searchMp3("no such song", 0, none);
        // No match gives an empty list, not an error.
        assertTrue(await(none).list.isEmpty());
        assertFalse(none.error);
    }

    @Test
    public void btSearchReturnsTheBtEntries() throws Exception {
        Results results = new Results();
        MusicSearchNetManager.getInstance().searchBt("love", 0, results);
        assertEquals(2, await(results).list.size());
        assertEquals("Love Songs Collection", results.list.get(0).getTitle());
        assertTrue(results.list.get(1).isBTDownload());
    }

    @Test
    public void serverDownOrNon200ReachesOnSearchError() throws Exception {
        MusicSearchNetManager manager = MusicSearchNetManager.getInstance();
        // With the server stopped, the request fails, so the error callback runs and the list
        // stays null.
        server.stop();
        Results down = new Results();
        manager.searchMp3("love", 0, down);
        assertTrue(await(down).error);
        assertNull(down.list);

        // The new server is assigned to the field so tearDown stops it.
        server = BackendServer.start(null);
        Results refused = new Results();
        // Offset -1 is the case where the server answers with a non-200 status.
        manager.searchBt("love", -1, refused);
        assertTrue(await(refused).error);
        // The running flag is also cleared after an error.
        assertFalse(manager.btSearchRunning);
    }

    @Test
    public void cancelledSearchResultsNeverArrive() throws Exception {
        MusicSearchNetManager manager = MusicSearchNetManager.getInstance();
        Results cancelled = new Results();
        manager.searchMp3("love", 0, cancelled);
        manager.cancelMp3Search();
        Results replaced = new Results();
        manager.searchBt("love", 0, replaced);
        // The same listener is reused. Only the "summer" search, a single entry, reaches it.
        manager.searchBt("summer", 0, replaced);
        // requests run one after another, so the cancelled ones have been answered by now
        assertEquals("Summer Hits Pack", await(replaced).list.get(0).getTitle());
        assertEquals(1, replaced.list.size());
        // The cancelled search gets neither callback.
        assertNull(cancelled.list);
        assertFalse(cancelled.error);
    }
}
