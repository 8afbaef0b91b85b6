// Stand-in for jlibtorrent's TorrentInfo: decodes a .torrent's bencoded name, files and web seeds (url-list).
package com.frostwire.jlibtorrent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TorrentInfo {

    private final String name;
    private final FileStorage files = new FileStorage();
    private final List<String> webSeeds = new ArrayList<String>();
    private int pos = 0;

    /**
     * Bad data fails here with a cast, null or index exception, where jlibtorrent throws
     * IllegalArgumentException.
     */
    public TorrentInfo(byte[] data) {
        Map<String, Object> torrent = (Map<String, Object>) decode(data);
        Map<String, Object> info = (Map<String, Object>) torrent.get("info");
        name = text(info.get("name"));
        Object seeds = torrent.get("url-list");
        if (seeds instanceof List) {
            for (Object seed : (List<Object>) seeds)
                webSeeds.add(text(seed));
        } else if (seeds != null) {
            webSeeds.add(text(seeds));
        }
        List<Object> list = (List<Object>) info.get("files");
        if (list == null) {
            files.add(name, name, (Long) info.get("length"));
        } else {
            for (Object item : list) {
                Map<String, Object> file = (Map<String, Object>) item;
                List<Object> path = (List<Object>) file.get("path");
                StringBuilder filePath = new StringBuilder(name);
                for (Object part : path)
                    filePath.append('/').append(text(part));
                files.add(text(path.get(path.size() - 1)), filePath.toString(), (Long) file.get("length"));
            }
        }
    }

    public String name() {
        return name;
    }

    public FileStorage files() {
        return files;
    }

    public List<String> webSeeds() {
        return webSeeds;
    }

    private static String text(Object bytes) {
        return new String((byte[]) bytes, StandardCharsets.UTF_8);
    }

    // bencode: i<n>e, <len>:<bytes>, l...e, d...e (strings stay bytes, dictionary keys become text)
    private Object decode(byte[] data) {
        byte type = data[pos];
        if (type == 'i') {
            pos++;
            return readNumber(data, 'e');
        }
        if (type == 'l' || type == 'd') {
            pos++;
            List<Object> list = new ArrayList<Object>();
            while (data[pos] != 'e')
                list.add(decode(data));
            pos++;
            if (type == 'l')
                return list;
            Map<String, Object> map = new HashMap<String, Object>();
            for (int i = 0; i + 1 < list.size(); i += 2)
                map.put(text(list.get(i)), list.get(i + 1));
            return map;
        }
        int length = (int) readNumber(data, ':');
        pos += length;
        return Arrays.copyOfRange(data, pos - length, pos);
    }

    private long readNumber(byte[] data, char end) {
        int start = pos;
        while (data[pos] != end)
            pos++;
        return Long.parseLong(new String(data, start, pos++ - start, StandardCharsets.US_ASCII));
    }
}
