/*
 * Accepts directories and files whose names have a media extension, so listMediaFiles can descend
 * into subfolders while skipping other files.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 用于过滤文件列表中非音视频文件
 * */
final class MediaFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        File file = new File(dir.getAbsolutePath() + "/" + name);
        return file.isDirectory() || MediaFileUtils.isMediaFile(name);
    }
}
