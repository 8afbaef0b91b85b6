/*
 * Content observer running on DownloadUtil's handler; DownloadUtil registers it for the downloads
 * content URI, and each change only writes an info log.
 */
package unnamed;

import android.database.ContentObserver;
import android.util.Log;

class DownloadObserver extends ContentObserver {

    final DownloadUtil downloadUtil;

    public DownloadObserver(DownloadUtil downloadUtil) {
        super(downloadUtil.handler);
        this.downloadUtil = downloadUtil;
    }

    @Override
    public void onChange(boolean selfChange) {
        Log.i("DownloadUtil", "onChange: download state changed");
    }
}
