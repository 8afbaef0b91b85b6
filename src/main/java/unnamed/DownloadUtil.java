package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Util used to start,restart,delete,query download task.
 */
public class DownloadUtil {

    /**
     * Set by init; getInstance throws until then.
     */
    private static DownloadUtil instance = null;
    //created at application.onCreate
    private DownloadManager downloadManager = null;
    private DownloadManagerHelper downloadHelper = null;
    private Context context = null;
    Handler handler = null;

    /**
     * The tracking collections have no locking; pollAll touches them on the main looper.
     */
    private ArrayList<DownloadListener> listeners = new ArrayList<DownloadListener>();
    private DownloadObserver observer = null;
    private DownloadReceiver receiver = null;

    /**
     * special thread pool for download
     */
    public static ScheduledExecutorService executor = Executors.newScheduledThreadPool(9);

    /**
     * ids of tracked download tasks, polled every second
     */
    private List<Long> pendingIds = new ArrayList<Long>();

    /**
     * latest known state of each tracked task, by download id
     */
    private Map<Long, DownloadTask> tasks = new HashMap<Long, DownloadTask>();



    /**
     * track new download
     * @param id download id
     * @param task state holder for the download
     */
    private void track(long id,DownloadTask task){
        task.downloadId = id;
        task.lastUpdateTime = System.currentTimeMillis();
        // pendingIds is a List, so tracking an id twice would make it polled twice per pass.
        pendingIds.add(id);
        tasks.put(id,task);
    }

    /**
     * untrack download which has completed
     * @param id download id
     */
    private void untrack(long id){
        // A long cannot narrow to remove(int), so this boxes and removes the first matching value,
        // not an index.
        pendingIds.remove(id);
        tasks.remove(id);
    }

    /**
     * get task by id, tracking it first if unknown
     * @param id download id
     * @return tracked task
     */
    private DownloadTask getTask(long id){
        DownloadTask task = tasks.get(id);

        // Any unknown id, including -1, becomes tracked and polled every second. Never returns
        // null.
        if(task == null) {
            track(id,new DownloadTask(this));
            task = tasks.get(id);
        }

        return task;
    }

    /**
     * update latest download information for task
     * @param id download id
     * @param time update time, ms
     * @param bytes bytes downloaded so far
     */
    private void updateTask(long id,long time,int bytes){
        DownloadTask task = getTask(id);

        if(task != null) {
            task.bytesDownloaded = bytes;
            task.lastUpdateTime = time;
            // Marks RUNNING without calling onRunning listeners.
            task.status = DownloadManager.STATUS_RUNNING;
        }
    }

    /**
     * change status for task
     * @param id download id
     * @param status new status
     */
    private void setStatus(long id,int status){
        DownloadTask task = getTask(id);

        if(task != null) task.status = status;
    }




    private DownloadUtil(Context context){
        this.context = context;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadHelper = new DownloadManagerHelper(downloadManager);
        // Listener callbacks from polling run on the main thread.
        handler = new Handler(context.getMainLooper());
        observer = new DownloadObserver(this);
        receiver = new DownloadReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        context.registerReceiver(receiver,filter);
        context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, observer);

        // Polling starts at once and repeats every second. The executor is static, shared by every
        // instance init creates.
        executor.scheduleAtFixedRate(pollTask,0,1, TimeUnit.SECONDS);
    }


    public static DownloadUtil getInstance() throws Exception{
        if(instance == null) throw new Exception("init method must be invoke first in Application onCreate");

        return instance;
    }

    /**
     * call init in application onCreate<br/>
     * @param context
     */
    public static void init(Context context){
        // Each call builds a new instance with another receiver, observer and poll task; the
        // previous one is not released.
        instance = new DownloadUtil(context);
    }

    public void release(){
        context.getContentResolver().unregisterContentObserver(observer);
        context.unregisterReceiver(receiver);
        // Shuts down the static executor for all instances.
        executor.shutdown();
    }


    public void addListener(DownloadListener listener){
        if(listener != null) listeners.add(listener);
    }


    /**
     * fire a new download
     * @param title title shown in notification bar
     * @param desc description shown in notification bar
     * @param url download url for task
     * @param destinationDir download file type
     * @param desFile file name
     * @return download id, or -1 on failure
     */
    public long enqueue(String title,String desc,String url,String destinationDir,String desFile){
        long id = -1;

        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request req = new DownloadManager.Request(uri);
            req.setDestinationInExternalPublicDir(destinationDir, desFile);
            req.setTitle(title);
            req.setDescription(desc);
            req.setVisibleInDownloadsUi(false);
            req.allowScanningByMediaScanner();
            id = downloadManager.enqueue(req);

            track(id,new DownloadTask(this));
            // The new task is PENDING, so listeners receive onRunning right after enqueue.
            onRunning(id);
        }catch (Exception ex){
            // Any exception from parsing, building or enqueueing returns -1.
            id = -1;
        }

         return id;
    }

    /**
     * delete task by id
     * @param id
     * @return always true
     */
    public boolean delete(long id){
        boolean result = true;

        // Removes from DownloadManager before untracking; listeners are not told.
        downloadHelper.remove(new long[]{id});
        untrack(id);

        return result;
    }

    /**
     * restart download task.
     * @param id restart task's id
     * @return always true
     */
    public boolean restart(long id){
        boolean result = true;

        // Failed downloads need restartDownload; any other status is resumed.
        if(DownloadManager.STATUS_FAILED == downloadHelper.getStatus(id))
            result = restartFailedTask(id);
        else
            {
                downloadHelper.resume(id);
                onRunning(id);
            }

        return result;
    }



    /**
     * pause download task.
     * @param id pause task's id
     * @return always true
     */
    public boolean pause(long id){
        downloadHelper.pause(id);
        onPaused(id);
        return true;
    }

    /**
     * restart a failed download task.
     * @param id restart task's id
     * @return always true
     */
    public boolean restartFailedTask(long id){
        boolean result = true;

        downloadHelper.restartDownload(id);
        onRunning(id);
        return result;
    }


    private void onPaused(long id){
        DownloadTask task = getTask(id);
        if(task == null) return;

        // Fires only on a change of status, so repeated polls of a paused task notify once.
        if(task != null && task.status != DownloadManager.STATUS_PAUSED)
        {
            setStatus(id,DownloadManager.STATUS_PAUSED);
            for(DownloadListener listener:listeners) listener.onPaused(id);
        }
    }


    private void onRunning(long id){
        DownloadTask task = getTask(id);
        if(task == null) return;

        if(task != null && task.status != DownloadManager.STATUS_RUNNING)
        {
            setStatus(id, DownloadManager.STATUS_RUNNING);
            for(DownloadListener listener:listeners) listener.onRunning(id);
        }
    }


    private void onComplete(long id){
        // No status check here. Untracking stops polling so this fires once, unless getTask tracks
        // the id again.
        untrack(id); //clear from pending task list

        for(DownloadListener listener:listeners) listener.onComplete(id);
    }


    private void onFailed(long id){
        DownloadTask task = getTask(id);
        if(task == null) return;

        if(task != null && task.status != DownloadManager.STATUS_FAILED){
            setStatus(id,DownloadManager.STATUS_FAILED);
            for(DownloadListener listener:listeners) listener.onFailed(id);
        }
    }


    private void onProgress(long id, int bytesDL, int bytesTotal){
        DownloadTask task = getTask(id);
        if(task == null) return;

        // Fires only when the byte count changed since the last report.
        if(task != null && task.bytesDownloaded != bytesDL){
            long now = System.currentTimeMillis();
            long timeElapsed = now - task.lastUpdateTime;
            if(timeElapsed == 0) timeElapsed = 1; //fix timeElapsed=0 and result=infinite

            int sizeChange = bytesDL - task.bytesDownloaded;
            updateTask(id, now, bytesDL);
            // Example: 51200 bytes in 500 ms gives 51200 / 1024 = 50 KB, times 1000 / 500 = 100
            // KB/s.
            float speed = ((float)sizeChange)/1024*1000/timeElapsed;  //KB/S
            for(DownloadListener listener:listeners) listener.onProgress(id,bytesDL,bytesTotal,speed);
        }
    }


    public int getStatus(long id){
        int result = DownloadManager.STATUS_PENDING;
        getTask(id); //force dispatchStatus exec in 1 sec later

        result = downloadHelper.getStatus(id);

        return result;
    }


    /**
     * generate all possible events
     * @param id
     */
    final void dispatchStatus(long id){
        // Array holds downloaded bytes, total bytes and status, in that order.
        int[] downloadStatus = downloadHelper.queryProgress(id);
        int bytesDL = downloadStatus[0];
        int bytesTotal = downloadStatus[1];
        int status = downloadStatus[2];

        // A negative total skips every event, including a failure. Pending has no case and is
        // ignored.
        if(bytesTotal < 0) return;

        switch(status){
            case DownloadManager.STATUS_PAUSED: {
                onPaused(id);
                break;
            }
            case DownloadManager.STATUS_SUCCESSFUL: {
                onComplete(id);
                break;
            }
            case DownloadManager.STATUS_RUNNING:{
                onProgress(id, bytesDL, bytesTotal);
                break;
            }
            case DownloadManager.STATUS_FAILED:{
                onFailed(id);
                break;
            }
        }
    }

    /**
     * check status base on id
     */
    final void pollAll(){
        // iterate over a copy, completed tasks are removed from pendingIds while dispatching
        for(Iterator<Long> it = new ArrayList<Long>(pendingIds).iterator(); it.hasNext();){
            dispatchStatus(it.next());
        }
    }

    /**
     * scheduled on the executor every second, polls download status on the main thread
     */
    Runnable pollTask = new DownloadPollTask(this);


}
