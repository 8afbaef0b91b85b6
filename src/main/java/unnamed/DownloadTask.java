package unnamed;

import android.app.DownloadManager;

/**
 * keep and track download status
 */
class DownloadTask {

    final DownloadUtil downloadUtil;
    public long downloadId; //foreign key of downloadId
    public int bytesDownloaded; //latest download size
    public long lastUpdateTime; //time when update latest download, ms
    public int status; //running, complete, etc

    /**
     * init with default value
     */
    DownloadTask(DownloadUtil downloadUtil){
        this.downloadUtil = downloadUtil;
        downloadId = 0;
        bytesDownloaded = 0;
        // Overwritten with the current time by track before any speed is computed.
        lastUpdateTime = 0;
        // Starts PENDING, so the first onRunning differs from it and notifies listeners.
        status = DownloadManager.STATUS_PENDING;
    }

}
