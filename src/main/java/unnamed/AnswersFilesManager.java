/*
 * Names and sizes the files that buffer session events, letting analytics settings override the
 * base class's file-count and file-size limits once they are supplied.
 */
package unnamed;

import android.content.Context;

import com.crashlytics.android.answers.SessionEvent;

import java.util.UUID;

class AnswersFilesManager extends EventsFilesManager<SessionEvent> {
	private static final String SESSION_ANALYTICS_FILE_EXTENSION = ".tap";
	private AnalyticsSettingsData settings;

	AnswersFilesManager(Context context, SessionEventTransform sessionEventTransform, CurrentTimeProvider currentTimeProvider,
			EventsStorageStrategy eventStorage) {
		super(context, sessionEventTransform, currentTimeProvider, eventStorage, 100);
	}

	@Override
	protected String generateFileName() {
		// Names take the form sa_<random UUID>_<current millis>.tap, so two files created in the
		// same millisecond still differ.
		return "sa_" + UUID.randomUUID().toString() + "_" + currentTimeProvider.getCurrentTimeMillis()
				+ SESSION_ANALYTICS_FILE_EXTENSION;
	}

	@Override
	protected int getMaxFilesToKeep() {
		// Until setSettings is called with non-null data, the base class limits apply.
		if (settings == null) {
			return super.getMaxFilesToKeep();
		}
		return settings.maxFilesToKeep;
	}

	@Override
	protected int getMaxByteSizePerFile() {
		if (settings == null) {
			return super.getMaxByteSizePerFile();
		}
		return settings.maxByteSizePerFile;
	}

	void setSettings(AnalyticsSettingsData settings) {
		this.settings = settings;
	}
}
