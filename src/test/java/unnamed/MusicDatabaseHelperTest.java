package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinedor.videoDownloadSimple.MusicModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicDatabaseHelperTest {

    /**
     * Every cursor the helper's queries open, in order.
     */
    private final List<Cursor> cursors = new ArrayList<>();

    // the helper, with each cursor that its queries open kept to see that it is closed after reading
    private MusicDatabaseHelper helper() {
        MusicDatabaseHelper db = new MusicDatabaseHelper(RuntimeEnvironment.getApplication());
        // Open parameters must be set before the database is first opened; the factory builds the
        // usual SQLiteCursor and records it.
        db.setOpenParams(new SQLiteDatabase.OpenParams.Builder().setCursorFactory((database, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        }).build());
        return db;
    }

    private void assertCursorsClosed() {
        // An empty list would pass vacuously, so at least one cursor must have been opened.
        assertFalse(cursors.isEmpty());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    /**
     * Fields derive from the URL so rows differ; needRedirect is true to see that it is read back.
     */
    private static MusicModel music(String url, MusicModel.MusicDownloadStatus status) {
        MusicModel model = new MusicModel();
        model.setMid("id-" + url);
        model.setTitle("title " + url);
        model.setDownloadUrl(url);
        model.setMusicMimeType("mp3");
        model.setNeedRedirect(true);
        model.setStatus(status);
        return model;
    }

    @Test
    public void downloadsAreSavedAndSplitByStatus() {
        MusicDatabaseHelper db = helper();
        assertTrue(db.saveMusic(music("http://h/a.mp3", MusicModel.MusicDownloadStatus.DOWNLOADING)));
        assertTrue(db.saveMusic(music("http://h/b.mp3", MusicModel.MusicDownloadStatus.SUCCESS)));
        assertTrue(db.saveMusic(music("http://h/c.mp3", MusicModel.MusicDownloadStatus.SUSPEND)));

        // Only SUCCESS counts as downloaded; DOWNLOADING and SUSPEND are unfinished.
        List<MusicModel> done = db.getDownloadedMusic();
        assertEquals(1, done.size());
        assertEquals("title http://h/b.mp3", done.get(0).getTitle());
        assertTrue(done.get(0).isNeedRedirect());
        assertEquals(2, db.getUnfinishedMusic().size());

        // saving again updates the row that has the same download URL
        assertTrue(db.saveMusic(music("http://h/a.mp3", MusicModel.MusicDownloadStatus.SUCCESS)));
        assertEquals(2, db.getDownloadedMusic().size());
        assertEquals(1, db.getUnfinishedMusic().size());
        // insertMusic, unlike saveMusic, refuses a URL already stored.
        assertFalse(db.insertMusic(music("http://h/a.mp3", MusicModel.MusicDownloadStatus.NORMAL)));

        assertTrue(db.deleteMusic("http://h/a.mp3"));
        assertEquals(1, db.getDownloadedMusic().size());
        assertCursorsClosed();
    }

    @Test
    public void favouritesKeepOneRowPerUrl() {
        MusicDatabaseHelper db = helper();
        assertTrue(db.saveFavorite(new FavoriteSite("Site", "http://site/")));
        // A second favourite with the same URL is refused and the first title is kept.
        assertFalse(db.saveFavorite(new FavoriteSite("Again", "http://site/")));
        assertEquals("Site", db.getFavorite("http://site/").getTitle());
        assertEquals(1, db.getAllFavorites().size());

        assertTrue(db.deleteFavorite(new FavoriteSite("Site", "http://site/")));
        assertNull(db.getFavorite("http://site/"));
        assertCursorsClosed();
    }
}
