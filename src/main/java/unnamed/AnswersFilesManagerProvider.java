/*
 * Builds an AnswersFilesManager for session analytics events, and only off the main thread. It
 * uses two contexts: fileStore supplies only the files directory, while context goes to the
 * storage strategy and the manager. Each call makes a new transform, time provider and storage
 * strategy, so nothing is shared between the managers it returns.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

class AnswersFilesManagerProvider {
    final Context context;
    final Context fileStore;

    public AnswersFilesManagerProvider(Context context, Context fileStore) {
        this.context = context;
        this.fileStore = fileStore;
    }

    public AnswersFilesManager getAnswersSessionFilesManager() throws IOException {
        // The thread check runs before the files directory is looked up, so a main-thread caller
        // gets IllegalStateException and no object is built.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(
                    "AnswersFilesManagerProvider cannot be called on the main thread");
        }

        final SessionEventTransform sessionEventTransform = new SessionEventTransform();
        final CurrentTimeProvider currentTimeProvider = new CurrentTimeProvider();
        final File filesDir = this.fileStore.getFilesDir();

        // Events are kept under the files directory in "session_analytics.tap", and
        // "session_analytics_to_send" is passed as the second name.
        final EventsStorageStrategy tapFileStore = new EventsStorageStrategy(context, filesDir,
                "session_analytics.tap",
                "session_analytics_to_send");

        return new AnswersFilesManager(
                context, sessionEventTransform, currentTimeProvider, tapFileStore);
    }
}
