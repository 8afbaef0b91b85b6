/*
 * Reports how torrent file selection ended: filesLoaded is false when the file list could not be
 * read, and accepted is true only after a confirmed selection.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.MusicModel;

/**
 * 视频文件列表回调接口
 * */
public interface FileSelectionCallback {
    void onFileSelected(MusicModel music, boolean filesLoaded, boolean accepted);
}
