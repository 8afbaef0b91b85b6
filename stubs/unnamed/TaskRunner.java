// Stand-in for Fabric's kit initialization task: it runs a kit's start on Fabric's executor and reports the result.
package unnamed;

import android.os.AsyncTask;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CancellationException;

class TaskRunner<Result> extends AsyncTask<Void, Void, Result> {
    private final Kit<Result> kit;

    TaskRunner(Kit<Result> kit) {
        this.kit = kit;
    }

    @Override
    protected void onPreExecute() {
        if (!kit.shouldInitialize()) {
            cancel(true);
        }
    }

    @Override
    protected Result doInBackground(Void... voids) {
        return kit.doInBackground();
    }

    @Override
    protected void onPostExecute(Result result) {
        kit.onPostExecute(result);
        kit.resultCallback.onSuccess(result);
    }

    @Override
    protected void onCancelled(Result result) {
        kit.onCancelled(result);
        kit.resultCallback.onFailure(new CancellationException(kit.getIdentifier() + " was not started"));
    }

    Collection<Dependency> getDependencies() {
        return Collections.emptyList();
    }
}
