package unnamed;

/**
 * Download Task listener
 */
public interface DownloadListener {

    /**
     * speed is in KB per second since the previous progress report.
     */
    void onProgress(long id, int bytesDL, int bytesTotal, float speed);

    void onPaused(long id);

    void onRunning(long id);

    void onComplete(long id);//will not recv framework progress info after complete

    void onFailed(long id);

}
