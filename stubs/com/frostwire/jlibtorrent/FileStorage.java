// Stand-in for jlibtorrent's FileStorage: the files of a torrent (name, path under the torrent's name, size).
package com.frostwire.jlibtorrent;

import java.util.ArrayList;
import java.util.List;

public final class FileStorage {

    private final List<String> names = new ArrayList<String>();
    private final List<String> paths = new ArrayList<String>();
    private final List<Long> sizes = new ArrayList<Long>();

    void add(String name, String path, long size) {
        names.add(name);
        paths.add(path);
        sizes.add(size);
    }

    public int numFiles() {
        return names.size();
    }

    public String fileName(int index) {
        return names.get(index);
    }

    public String filePath(int index) {
        return paths.get(index);
    }

    public long fileSize(int index) {
        return sizes.get(index);
    }
}
