/*
 * Broadcast receiver that DownloadUtil registers for the download-complete and
 * notification-clicked actions. A completed download's id goes to dispatchStatus, which queries
 * that download's state and fires the matching listener events; notification clicks are only
 * logged.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class DownloadReceiver extends BroadcastReceiver {

    final DownloadUtil downloadUtil;

    DownloadReceiver(DownloadUtil downloadUtil){
        this.downloadUtil = downloadUtil;
    }

    @Override
    public void onReceive(Context context, Intent intent){
        // A missing id extra yields -1, which is still passed on to dispatchStatus.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
            Log.i("DownloadUtil","onReceive: download complete"+id);
            downloadUtil.dispatchStatus(id);
        }else if(intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)){
            Log.i("DownloadUtil","onReceive: action notification clicked");
        }
    }
}
