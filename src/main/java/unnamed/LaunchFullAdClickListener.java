package unnamed;

import android.view.View;

import com.brinedor.videoDownloadSimple.LaunchFullAdActivity;

/**
 * Click handler for the full-screen launch ad. It passes its activity to that activity's
 * finishAndOpenWeb.
 */
public class LaunchFullAdClickListener implements View.OnClickListener {

    final LaunchFullAdActivity activity;

    public LaunchFullAdClickListener(LaunchFullAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishAndOpenWeb(activity);
    }

}
