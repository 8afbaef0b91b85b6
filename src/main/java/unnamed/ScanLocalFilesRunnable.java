/*
 * Runs on its own thread for a finished torrent whose path is a directory, adding one completed
 * entry per media file found, with the file's absolute path as location and its name as title.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.io.File;

class ScanLocalFilesRunnable implements Runnable {
    final DownloadManager manager;
    final File dir;

    ScanLocalFilesRunnable(DownloadManager manager, File dir) {
        this.manager = manager;
        this.dir = dir;
    }

    @Override
    public void run() {
        for (File file : MediaFileUtils.listMediaFiles(dir)) {
            MusicModel model = new MusicModel();
            model.setNativeFileUrl(file.getAbsolutePath());
            model.setTitle(file.getName());
            manager.completedList.add(model);
        }
    }
}
