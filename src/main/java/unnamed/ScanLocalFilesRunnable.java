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
            MusicModel m = new MusicModel();
            m.setNativeFileUrl(file.getAbsolutePath());
            m.setTitle(file.getName());
            manager.completedList.add(m);
        }
    }
}
