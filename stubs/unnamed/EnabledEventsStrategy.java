// Stand-in for Answers' enabled strategy: events are written through AnswersFilesManager, and on flush the rolled-over
// files are sent through ThrottledUploader and deleted once sent.
package unnamed;

import com.crashlytics.android.answers.SessionEvent;

import java.io.File;
import java.io.IOException;
import java.util.List;

class EnabledEventsStrategy implements SessionAnalyticsStrategy {
    private final AnswersFilesManagerProvider filesManagerProvider;
    private final AppSessionInfoFactory sessionInfoFactory;
    private AnswersFilesManager filesManager;
    private AppSessionInfo sessionInfo;
    private EventFilter eventFilter;
    FileUploader uploader;

    EnabledEventsStrategy(AnswersFilesManagerProvider filesManagerProvider, AppSessionInfoFactory sessionInfoFactory) {
        this.filesManagerProvider = filesManagerProvider;
        this.sessionInfoFactory = sessionInfoFactory;
    }

    @Override
    public void enable() {
        try {
            filesManager = filesManagerProvider.getAnswersSessionFilesManager();
        } catch (IOException e) {
            Fabric.getLogger().warn("Answers", "Failed to open the events files", e);
        }
        sessionInfo = sessionInfoFactory.create();
    }

    @Override
    public void onSettingsLoaded(AnalyticsSettingsData settings, String buildInstanceIdentifier) {
        filesManager.setSettings(settings);
        eventFilter = new SamplingFilter(settings.samplingRate);
        uploader = ThrottledUploader.create(new UploadClient(settings.analyticsURL));
    }

    @Override
    public void recordEvent(SessionEventBuilder eventBuilder) {
        SessionEvent event = eventBuilder.build(sessionInfo);
        if (eventFilter != null && eventFilter.skipEvent(event)) {
            return;
        }
        try {
            filesManager.writeEvent(event);
        } catch (IOException e) {
            Fabric.getLogger().warn("Answers", "Failed to write event", e);
        }
    }

    @Override
    public void flushEvents() {
        filesManager.rollFileOver();
        List<File> files = filesManager.getBatchOfFilesToSend();
        if (uploader != null && !files.isEmpty() && uploader.tryUpload(files)) {
            filesManager.deleteSentFiles(files);
        }
    }

    @Override
    public void disable() {
        filesManager.deleteAllEventsFiles();
    }
}
