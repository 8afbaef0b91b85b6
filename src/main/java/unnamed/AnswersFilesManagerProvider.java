package unnamed;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

class AnswersFilesManagerProvider {
    final Context context;
    final Context a;

    public AnswersFilesManagerProvider(Context context, Context httpVal) {
        this.context = context;
        this.a = httpVal;
    }

    public AnswersFilesManager a() throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(
                    "AnswersFilesManagerProvider cannot be called on the main thread");
        }

        final SessionEventStrategy sessionEventStrategy = new SessionEventStrategy();
        final CurrentTimeProvider sessionMetadataCollector = new CurrentTimeProvider();
        final File rollOverFile = this.a.getFilesDir();

        final EventsStorageStrategy tapFileStore = new EventsStorageStrategy(context, rollOverFile,
                "session_analytics.tap",
                "session_analytics_to_send");

        return new AnswersFilesManager(
                context, sessionEventStrategy, sessionMetadataCollector, tapFileStore);
    }
}
