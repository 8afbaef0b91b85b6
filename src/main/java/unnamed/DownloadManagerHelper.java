package unnamed;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.brinedor.videoDownloadSimple.MusicDownloadApp;

/**
 * thin wrapper of the system DownloadManager: status and progress queries, pause, resume, restart and remove
 */
public class DownloadManagerHelper {

    private static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    private static final String COLUMN_CONTROL = "control";
    private static final int CONTROL_RUN = 0;
    private static final int CONTROL_PAUSED = 1;

    private DownloadManager downloadManager = null;

    public DownloadManagerHelper(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * @return status of the download, -1 when it is unknown
     */
    public int getStatus(long id) {
        // Index 2 of queryProgress is the status; -1 when the id is not found.
        return queryProgress(id)[2];
    }

    /**
     * @return {bytes downloaded so far, total bytes, status}, {-1, -1, -1} when the download is unknown
     */
    public int[] queryProgress(long id) {
        // Stays {-1, -1, -1} when the query returns no row.
        int[] result = new int[] { -1, -1, -1 };
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
            // Filtered by id, so only the first row is read.
            if (cursor != null && cursor.moveToFirst()) {
                result[0] = (int) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                result[1] = (int) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                result[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // The cursor is closed even when reading a column throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public int remove(long[] ids) {
        return downloadManager.remove(ids);
    }

    /**
     * restart a download that has ended
     */
    public void restartDownload(long id) {
        downloadManager.restartDownload(id);
    }

    public void pause(long id) {
        setControl(id, CONTROL_PAUSED);
    }

    public void resume(long id) {
        setControl(id, CONTROL_RUN);
    }

    /**
     * Writes the download row's control column through the content resolver, with the id appended
     * to the URI: 0 runs, 1 pauses.
     */
    private void setControl(long id, int control) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONTROL, control);
        MusicDownloadApp.getContext().getContentResolver().update(Uri.withAppendedPath(CONTENT_URI, String.valueOf(id)), values, null, null);
    }
}
