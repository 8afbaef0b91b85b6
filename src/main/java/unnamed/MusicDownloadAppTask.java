package unnamed;

import android.os.AsyncTask;

import com.brinedor.videoDownloadSimple.MusicDownloadApp;

/**
 * AsyncTask that takes string parameters and yields a Boolean. doInBackground hands its arguments
 * to the protected runTask, which returns null here.
 */
public class MusicDownloadAppTask extends AsyncTask<String, Integer, Boolean> {

    final MusicDownloadApp app;

    public MusicDownloadAppTask(MusicDownloadApp app) {
        super();
        this.app = app;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return runTask(params);
    }

    protected Boolean runTask(String... params) {

        return null;
    }

}
