package unnamed;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

class AnswersFilesManagerProvider {
    final Context context;
    final ws a;

    public AnswersFilesManagerProvider(Context context, ws httpVal) {
        this.context = context;
        this.a = httpVal;
    }

    public ab a() throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(
                    "AnswersFilesManagerProvider cannot be called on the main thread");
        }

        final ai sessionEventStrategy = new ai();
        final ur sessionMetadataCollector = new ur();
        final File rollOverFile = this.a.getFilesDir();

        final wb tapFileStore = new wb(context, rollOverFile,
                "session_analytics.tap",
                "session_analytics_to_send");

        return new ab(
                context, sessionEventStrategy, sessionMetadataCollector, tapFileStore);
    }
}
