/*
 * Mutable record of one torrent file's name, size and selection flag, starting empty, zero and
 * unselected; the loader fills in the name and size.
 */
package unnamed;

/**
 * 对应torrent中的文件信息
 * */
class TorrentFileItem {
    TorrentDownloadManager manager = null;

    public String fileName;

    public long fileSize;

    public boolean selected;

    protected TorrentFileItem(TorrentDownloadManager manager) {
        this.manager = manager;
        this.fileName = "";
        this.fileSize = 0;
        this.selected = false;
    }
}
