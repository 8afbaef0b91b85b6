// Stand-in for Fabric's events files manager: events go into a working file, which is rolled over into the files to
// send when it is full or flushed; past the number of files to keep, the oldest go.
package unnamed;

import android.content.Context;

import com.crashlytics.android.answers.SessionEvent;

import java.io.File;
import java.io.IOException;
import java.util.List;

abstract class EventsFilesManager<T extends SessionEvent> {
    protected final Context context;
    protected final SessionEventTransform transform;
    protected final CurrentTimeProvider currentTimeProvider;
    protected final EventsStorageStrategy eventStorage;
    private final int defaultMaxFilesToKeep;

    EventsFilesManager(Context context, SessionEventTransform transform, CurrentTimeProvider currentTimeProvider,
            EventsStorageStrategy eventStorage, int defaultMaxFilesToKeep) {
        this.context = context;
        this.transform = transform;
        this.currentTimeProvider = currentTimeProvider;
        this.eventStorage = eventStorage;
        this.defaultMaxFilesToKeep = defaultMaxFilesToKeep;
    }

    protected abstract String generateFileName();

    protected int getMaxFilesToKeep() {
        return defaultMaxFilesToKeep;
    }

    protected int getMaxByteSizePerFile() {
        return 8000;
    }

    public void writeEvent(T event) throws IOException {
        byte[] bytes = transform.toBytes(event);
        if (eventStorage.getWorkingFileSize() + bytes.length > getMaxByteSizePerFile()) {
            rollFileOver();
        }
        eventStorage.add(bytes);
    }

    public void rollFileOver() {
        if (eventStorage.getWorkingFileSize() == 0) {
            return;
        }
        eventStorage.rollOver(generateFileName());
        List<File> files = eventStorage.getFilesToSend();
        if (files.size() > getMaxFilesToKeep()) {
            eventStorage.deleteFiles(files.subList(0, files.size() - getMaxFilesToKeep()));
        }
    }

    public List<File> getBatchOfFilesToSend() {
        return eventStorage.getFilesToSend();
    }

    public void deleteSentFiles(List<File> files) {
        eventStorage.deleteFiles(files);
    }

    public void deleteAllEventsFiles() {
        eventStorage.deleteFiles(eventStorage.getFilesToSend());
        eventStorage.deleteWorkingFile();
    }
}
