package unnamed;

import com.brinedor.videoDownloadSimple.MusicModel;

/**
 * Callbacks for one music item's download lifecycle: start, progress with byte counts and speed,
 * completion with the saved file path, suspension, and failure.
 */
public interface MusicDownloadListener {

    // 下载已经开始
    void onDownloadStart(MusicModel music);

    // 下载进度变化
    void onDownloadProgress(MusicModel music, float progress, int downloadSize, int totalSize, float speed);

    // 下载完成
    void onDownloadComplete(MusicModel music, String destFilePath);

    // 暂停下载
    void onDownloadSuspend(MusicModel music);

    // 下载失败
    void onDownloadFailure(MusicModel music);

}
