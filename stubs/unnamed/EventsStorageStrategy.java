// Stand-in for Fabric's queue-file event storage: one event a line in a working file; a rolled-over file moves into
// the folder of files to send.
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class EventsStorageStrategy {
    private final File workingFile;
    private final File targetDirectory;

    EventsStorageStrategy(Context context, File workingDirectory, String workingFileName, String targetDirectoryName) {
        this.workingFile = new File(workingDirectory, workingFileName);
        this.targetDirectory = new File(workingDirectory, targetDirectoryName);
        targetDirectory.mkdirs();
    }

    void add(byte[] data) throws IOException {
        // This stub appends each event as a plain line, unlike Fabric's storage, which writes
        // length-prefixed records to a queue file.
        FileOutputStream out = new FileOutputStream(workingFile, true);
        try {
            out.write(data);
            out.write('\n');
        } finally {
            out.close();
        }
    }

    long getWorkingFileSize() {
        return workingFile.length();
    }

    void rollOver(String targetName) {
        workingFile.renameTo(new File(targetDirectory, targetName));
    }

    /** The rolled-over files, oldest first. */
    List<File> getFilesToSend() {
        File[] files = targetDirectory.listFiles();
        List<File> list = new ArrayList<File>(files == null ? Collections.<File>emptyList() : Arrays.asList(files));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                return Long.compare(lhs.lastModified(), rhs.lastModified());
            }
        });
        return list;
    }

    void deleteFiles(List<File> files) {
        for (File file : new ArrayList<File>(files)) {
            file.delete();
        }
    }

    void deleteWorkingFile() {
        workingFile.delete();
    }
}
