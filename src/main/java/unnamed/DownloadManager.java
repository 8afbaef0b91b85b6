/*
 * Coordinates media downloads: startDownload checks a request, adds the model to downloadingList
 * and sends it down one of three routes: a direct enqueue through DownloadUtil, a URL-resolving
 * request answered by DownloadUrlCallback, or a torrent lookup through TorrentDownloadManager
 * behind a wait dialog. Later events arrive either as id-based callbacks, matched to a model by
 * downloadId, or as model-based callbacks. Both kinds update the model's status, persist it
 * through MusicDatabaseHelper and pass the event on to the registered MusicDownloadListeners.
 * downloadingList and completedList are shared with the helper classes in this package, which add,
 * remove and roll back entries directly.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.brinedor.http.RequestParams;
import com.brinedor.videoDownloadSimple.MusicModel;
import com.brinedor.videoDownloadSimple.SearchActivity;

import downloader.download.youtube.tubemate.facebook.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager implements DownloadListener, MusicDownloadListener
{
    /**
     * Public external-storage folder named media_download, resolved once when the class loads;
     * torrents are written to this path and direct downloads are stored under it.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStoragePublicDirectory("media_download").getAbsolutePath();
    private static DownloadManager instance = null;
    private DownloadUtil downloader = null;
    private TorrentDownloadManager btManager = null;
    private Context context = null;
    /**
     * Maps a model's download URL to the notification id given by sendNotification; the entry is
     * removed when that notification is cancelled.
     */
    private Map<String, Integer> notificationIds = new HashMap<String, Integer>();
    private NotificationManager notificationManager = null;
    /**
     * One builder serves both notification kinds; both build methods set the same fields, so
     * nothing from an earlier build carries over.
     */
    private NotificationCompat.Builder notificationBuilder = null;

    List<MusicDownloadListener> listeners = new ArrayList<MusicDownloadListener>();

    private int nextNotificationId = 0;

    /**
     * Holds entries that are in progress, paused or failed; failures stay in this list, while
     * cancellations and failed starts are removed from it.
     */
    ArrayList<MusicModel> downloadingList = new ArrayList<MusicModel>();
    /**
     * Finished items; loadDownloadState replaces this list with the database's downloaded entries,
     * and a torrent folder adds one entry per media file found in it.
     */
    ArrayList<MusicModel> completedList = new ArrayList<MusicModel>();
    private MusicDatabaseHelper database = null;

    /**
     * Lazily built shared instance; the context from the first call is kept and contexts passed
     * later are ignored.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }

        return instance;
    }

    public DownloadManager(Context context)
    {
        if (context == null) {
            throw new NullPointerException("context of DownloadManager cannot be null");
        }

        database = MusicDatabaseHelper.getInstance(context);
        this.context = context;

        try {
            downloader = DownloadUtil.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        btManager = TorrentDownloadManager.getInstance();
        downloader.addListener(this);

        btManager.setListener(this);

        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(context);
        loadDownloadState();
    }

    /**
     * Returns -1 for a null model or for a URL with no notification yet, which turns update and
     * cancel into no-ops.
     */
    private int getNotificationId(MusicModel model) {
        if (model == null)   return -1;

        Integer id = notificationIds.get(model.getDownloadUrl());

        return (id == null) ? -1 : id.intValue();
    }

    /**
     * Determinate notification with a 0 to 100 bar: progress 42 gives the text download complete
     * 42% and a bar at 42 of 100. Tapping it opens SearchActivity, and it is not removed by the
     * tap.
     */
    private Notification buildProgressNotification(MusicModel model, int progress) {
        Intent notificationIntent = new Intent(this.context, SearchActivity.class);
        PendingIntent intent = PendingIntent.getActivity(this.context, 0, notificationIntent, 0);
        notificationBuilder.setContentTitle(model.getTitle())
                .setContentText(String.format("download complete %d%%", progress))
                .setSmallIcon(R.drawable.logo)
                .setProgress(100, progress, false)
                .setContentIntent(intent)
                .setAutoCancel(false);

        return notificationBuilder.build();
    }

    private Notification buildPreparingNotification(MusicModel model) {
        Intent notificationIntent = new Intent(this.context, SearchActivity.class);
        PendingIntent intent = PendingIntent.getActivity(this.context, 0, notificationIntent, 0);
        notificationBuilder.setContentTitle(model.getTitle())
                .setContentText("download prepare")
                .setSmallIcon(R.drawable.logo)
                .setProgress(0, 0, true)
                .setContentIntent(intent)
                .setAutoCancel(false);

        return notificationBuilder.build();
    }

    public void addListener(MusicDownloadListener l) {
        if (l != null) {
            listeners.add(l);
        }
    }

    public void removeListener(MusicDownloadListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }

    /**
     * Checks run in this order: a wifi-only setting without wifi, an entry already in
     * downloadingList, a download URL containing youtube in any letter case, and a folder that
     * cannot be created. Each check that fails shows a toast and returns false. A true result
     * means the request was accepted, not that it finished: the redirect and torrent routes report
     * the outcome later through callbacks.
     */
    public boolean startDownload(MusicModel model, Context context)
    {
        if (AppManager.isWifiDownloadOnly(this.context) && !ScreenUtils.isWifiConnected(this.context)) {
            Toast.makeText(context, context.getString(R.string.tip_not_wifi), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (downloadingList.contains(model)) {
            Toast.makeText(context, context.getString(R.string.tip_already_download), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (model.getDownloadUrl().toLowerCase().contains("youtube")) {
            Toast.makeText(context, context.getString(R.string.download_youtube_url_warning), Toast.LENGTH_SHORT).show();
            return false;
        }

        File dir = new File(DOWNLOAD_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            Toast.makeText(context, context.getString(R.string.tip_fail_to_make_dir), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Added before any async work so that a second request for the same model is refused
        // meanwhile. Every failure path below, and each callback class, removes it again and sends
        // onDownloadFailure to the listeners.
        downloadingList.add(model);

        if (!model.isBTDownload())
        {
            // The real file URL is fetched first by sending id and url to ApiUrls.parseUrlUrl;
            // DownloadUrlCallback then calls startDownloadTask with the URL it gets back.
            if (model.isNeedRedirect()) {
                RequestParams params = new RequestParams();
                params.put("id", model.getMid());
                params.put("url", model.getDownloadUrl());
                new RequestSender().send(ApiUrls.parseUrlUrl, params, new DownloadUrlCallback(this, model, context));
            }
            else {
                if (startDownloadTask(model)) {
                    Toast.makeText(context, context.getString(R.string.tip_add_to_download), Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(context, context.getString(R.string.tip_do_download_failed), Toast.LENGTH_SHORT).show();

                    downloadingList.remove(model);
                    for (MusicDownloadListener l : listeners) {
                        l.onDownloadFailure(model);
                    }

                    return false;
                }
            }
        }
        else
        {
            // The dialog is shown before the lookup starts. The task returned by startDownloadTo
            // is handed to the dismiss listener afterwards, so that a user dismissal can cancel
            // it.
            WaitDialogDismissListener dismissListener = new WaitDialogDismissListener(this, model);
            showWaitDialog(context, dismissListener);
            dismissListener.setTask(btManager.startDownloadTo(model, DOWNLOAD_PATH, new BtDownloadCallback(this, model, context)));
        }

        return true;
    }

    /**
     * Reuses the dialog while one is still held, but sets the message, cancelability and dismiss
     * listener again on each call, so the newest model's listener is the one attached.
     */
    private void showWaitDialog(Context context, WaitDialogDismissListener dismissListener) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage("Wait for finding bt file...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setOnDismissListener(dismissListener);
        progressDialog.show();
    }

    /**
     * Set to null by HideDialogRunnable and WaitDialogDismissListener, which makes the next
     * showWaitDialog build a new dialog for the caller's context.
     */
    ProgressDialog progressDialog = null;
    /**
     * Posting to the main looper keeps the dialog work on the UI thread, whichever thread calls
     * this.
     */
    final void dismissWaitDialog() {
        Handler handler = new Handler(this.context.getMainLooper());
        handler.post(new HideDialogRunnable(this));
    }

    /**
     * Builds a file name and enqueues a direct download. When enqueue returns a non-negative id,
     * it marks the model DOWNLOADING with its local path and saves it. Example: title Song: Live!,
     * mid 42 and no MIME type give Song Live_42.mp3, or Song Live_42(2).mp3 if that file already
     * exists, assuming MediaFileUtils.isMediaFile rejects Song Live.
     */
    public boolean startDownloadTask(MusicModel model) {
        String title = model.getTitle();
        String filename = "";
        if (title != null && title.length() > 0) {
            // Strips the listed ASCII and full-width punctuation. An empty or null title leaves
            // the name empty, so it becomes _<mid>.<ext>.
            filename = model.getTitle().replaceAll("[`~!@#$%^&*|{}:;,\\[\\]<>/?！￥…—【】‘；：”“’。，、？]", "");
        }
        if (!MediaFileUtils.isMediaFile(filename)) {
            String mime = model.getMusicMimeType();
            if (mime != null && mime.length() > 0) {
                filename = String.format("%s_%s.%s", filename, model.getMid(), mime);
            }
            else {
                filename = String.format("%s_%s.mp3", filename, model.getMid());
            }
        }
        // Only names with a dot after the first character are made unique; a name with no dot, or
        // only a leading dot, is used as is.
        final int lastDotIndex = filename.lastIndexOf(".");
        if (lastDotIndex > 0) {
            String namePre = filename.substring(0, lastDotIndex);
            String nameSuffix = filename.substring(lastDotIndex);
            filename = uniqueFileName(DOWNLOAD_PATH, namePre, nameSuffix, 0);
        }

        // The folder argument matches the last part of DOWNLOAD_PATH, which the nativeFileUrl
        // stored below relies on.
        long id = downloader.enqueue(model.getTitle(), model.getSinger(), model.getDownloadUrl(), "media_download", filename);
        // Stored even when negative; findModelById later uses this value to match the id-based
        // callbacks.
        model.downloadId = id;

        if (id < 0)    return false;

        // The same analytics event goes to Flurry and EventTracker, with a different attribute
        // value for start, success and failure.
        Map<String, String> map = new HashMap<String, String>();
        map.put("MEDIA", "下载开始");
        FlurryAgent.logEvent("下载页->MEDIA下载", map);

        EventTracker.getInstance().track(new AnalyticsEvent("下载页->MEDIA下载").putAttribute("名称", "下载开始"));

        model.setStatus(MusicModel.MusicDownloadStatus.DOWNLOADING);
        model.setNativeFileUrl(DOWNLOAD_PATH + "/" + filename);
        saveModel(model);

        return true;
    }

    /**
     * Recursive probe: i values 0 and 1 both test the bare name, then (2), (3) and so on follow.
     * Example: with a.mp3 and a(2).mp3 present, the result is a(3).mp3.
     */
    private String uniqueFileName(String dir, String name, String nameSuffix, int i) {
        String candidate = name + ((i > 1) ? String.format("(%d)", i) : "") + nameSuffix;
        File file = new File(dir + '/' + candidate);
        if (file.exists()) {
            return uniqueFileName(dir, name, nameSuffix, i + 1);
        }
        else {
            return candidate;
        }
    }

    /**
     * Only entries in downloadingList can be paused. Direct downloads pause by downloadId and
     * torrents through btManager, and SUSPEND is saved only when the back end reports success.
     */
    public boolean pauseDownload(MusicModel model) {
        if (!downloadingList.contains(model)) {
            return false;
        }

        boolean rs = false;
        if (!model.isBTDownload()) {
            rs = downloader.pause(model.downloadId);
            if (rs) {
                model.setStatus(MusicModel.MusicDownloadStatus.SUSPEND);
                saveModel(model);
            }
        }
        else {
            rs = btManager.suspendDownload(model);
            if (rs) {
                model.setStatus(MusicModel.MusicDownloadStatus.SUSPEND);
                saveModel(model);
            }
        }
        return rs;
    }

    public boolean resumeDownload(MusicModel model) {
        // Unlike startDownload, a wifi-only refusal here returns false without showing a toast.
        if (AppManager.isWifiDownloadOnly(context) && !ScreenUtils.isWifiConnected(context)) {
            return false;
        }

        if (!downloadingList.contains(model)) {
            return false;
        }

        boolean rs = false;
        if (!model.isBTDownload()) {
            rs = downloader.restart(model.downloadId);
            if (rs) {
                model.setStatus(MusicModel.MusicDownloadStatus.DOWNLOADING);
                saveModel(model);
            }
        }
        else {
            rs = btManager.startDownload(model);
            if (rs) {
                model.setStatus(MusicModel.MusicDownloadStatus.DOWNLOADING);
                saveModel(model);
            }
        }
        return rs;
    }

    /**
     * Removes an in-progress entry and its database row and reports it to listeners as
     * onDownloadFailure. For direct downloads this happens only when downloader.delete succeeds;
     * for torrents the stop result is not checked and the method returns true.
     */
    public boolean cancelDownload(MusicModel model) {
        if (!downloadingList.contains(model)) {
            return false;
        }

        boolean rs = false;
        if (!model.isBTDownload()) {
            rs = downloader.delete(model.downloadId);
            if (rs) {
                downloadingList.remove(model);
                for (MusicDownloadListener l : listeners) {
                    l.onDownloadFailure(model);
                }
                database.deleteMusic(model.getDownloadUrl());
            }
        }
        else {
            rs = true;
            btManager.stopDownload(model);
            database.deleteMusic(model.getDownloadUrl());
            downloadingList.remove(model);
            for (MusicDownloadListener l : listeners) {
                l.onDownloadFailure(model);
            }
        }
        return rs;
    }

    /**
     * Model-based callbacks each forward to the matching notify method; progress, failure and
     * completion also update or cancel the system notification.
     */
    @Override
    public void onDownloadStart(MusicModel model) {
        notifyDownloading(model);
    }

    @Override
    public void onDownloadSuspend(MusicModel model) {
        notifySuspended(model);
    }

    @Override
    public void onDownloadFailure(MusicModel model) {
        cancelNotification(model);
        notifyFailure(model);
    }

    @Override
    public void onDownloadProgress(MusicModel model, float progress, int downloaded, int total, float downloadSpeed) {
        // Progress arrives as a 0 to 1 fraction; 0.42 becomes 42 for the notification bar.
        updateNotification(model, (int)(progress * 100));
        notifyProgress(model, progress, downloaded, total, downloadSpeed);
    }

    @Override
    public void onDownloadComplete(MusicModel model, String filePath) {
        cancelNotification(model);
        notifySuccess(model);
    }

    // true when the model is in neither the downloading nor the completed list
    public boolean isNotInDownloadLists(MusicModel model) {
        if (downloadingList.contains(model) || completedList.contains(model)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the live list, so callers see, and can change, the manager's own state.
     */
    public ArrayList<MusicModel> getDownloadingList() {
        return downloadingList;
    }

    public ArrayList<MusicModel> getCompletedList() {
        return completedList;
    }

    /**
     * Gives the model a new id, keyed by its download URL, and shows the preparing notification.
     * updateNotification and cancelNotification act only after this has mapped the URL.
     */
    final void sendNotification(MusicModel model) {
        int id = nextNotificationId++;
        Log.i("DownloadManager", "sendNotification: id = " + id);

        Notification notification = buildPreparingNotification(model);

        notificationIds.put(model.getDownloadUrl(), id);
        notificationManager.notify(id, notification);
    }

    private void updateNotification(MusicModel model, int progress) {
        int id = getNotificationId(model);
        if (id < 0)    return;

        Log.i("DownloadManager", "updateNotification: id=" + id);

        Notification notification = buildProgressNotification(model, progress);
        notificationManager.notify(id, notification);
    }

    private void cancelNotification(MusicModel model) {
        int id = getNotificationId(model);
        if (id < 0)    return;

        Log.i("DownloadManager", "cancelNotification: id=" + id);

        notificationManager.cancel(id);
        notificationIds.remove(model.getDownloadUrl());
    }

    /**
     * Linear scan of downloadingList that returns null for the ids of completed, cancelled or
     * unknown downloads; the id-based callbacks then skip the model work.
     */
    private MusicModel findModelById(long id) {
        for (MusicModel model : downloadingList) {
            if (model.downloadId == id)
                return model;
        }
        return null;
    }

    @Override
    public void onPaused(long id) {
        MusicModel model = findModelById(id);
        if (model != null)
            notifySuspended(model);
    }

    @Override
    public void onRunning(long id) {
        MusicModel model = findModelById(id);
        if (model != null)
            notifyDownloading(model);
    }

    @Override
    public void onComplete(long id) {
        MusicModel model = findModelById(id);
        if (model != null)
            notifySuccess(model);
        // Analytics are logged even when no model matches the id.
        Map<String, String> map = new HashMap<String, String>();
        map.put("MEDIA", "下载成功");
        FlurryAgent.logEvent("下载页->MEDIA下载", map);

        EventTracker.getInstance().track(new AnalyticsEvent("下载页->MEDIA下载").putAttribute("名称", "下载成功"));
    }

    @Override
    public void onFailed(long id) {
        MusicModel model = findModelById(id);
        if (model != null)
            notifyFailure(model);

        Map<String, String> map = new HashMap<String, String>();
        map.put("MEDIA", "下载失败");
        FlurryAgent.logEvent("下载页->MEDIA下载", map);

        EventTracker.getInstance().track(new AnalyticsEvent("下载页->MEDIA下载").putAttribute("名称", "下载失败"));
    }

    @Override
    public void onProgress(long id, int downloadedSize, int totalSize, float speed) {
        MusicModel model = findModelById(id);
        if (model != null)
            notifyProgress(model, downloadedSize * 1.0f / totalSize, downloadedSize, totalSize, speed);
    }

    /**
     * These notify methods set the status, save it and pass the event to the listeners;
     * notifyProgress changes the status in memory only and saves nothing.
     */
    private void notifySuspended(MusicModel model) {
        model.setStatus(MusicModel.MusicDownloadStatus.SUSPEND);
        saveModel(model);
        for (MusicDownloadListener l : listeners) {
            l.onDownloadSuspend(model);
        }
    }

    final void notifyDownloading(MusicModel model) {
        model.setStatus(MusicModel.MusicDownloadStatus.DOWNLOADING);
        saveModel(model);
        for (MusicDownloadListener l : listeners) {
            l.onDownloadStart(model);
        }
    }

    /**
     * Moves the model from downloadingList to completedList unless it is already there. A torrent
     * whose path is a directory is not added itself: a new thread adds one entry per media file in
     * it. Listeners are told of completion right away, possibly before those entries exist.
     */
    private void notifySuccess(MusicModel model) {
        model.setStatus(MusicModel.MusicDownloadStatus.SUCCESS);
        saveModel(model);
        downloadingList.remove(model);
        if (!completedList.contains(model)) {
            if (model.isBTDownload()) {
                String path = model.getNativeFileUrl();
                File f = new File(path);
                if (!path.isEmpty() && f.isDirectory()) {
                    new Thread(new ScanLocalFilesRunnable(this, f)).start();
                }
                else {
                    completedList.add(model);
                }
            }
            else {
                completedList.add(model);
            }

        }
        for (MusicDownloadListener l : listeners) {
            l.onDownloadComplete(model, model.getNativeFileUrl());
        }
    }

    private void notifyProgress(MusicModel model, float progress, int downloaded, int total, float downloadSpeed) {
        model.setStatus(MusicModel.MusicDownloadStatus.DOWNLOADING);
        for (MusicDownloadListener l : listeners) {
            l.onDownloadProgress(model, progress, downloaded, total, downloadSpeed);
        }
    }

    private void notifyFailure(MusicModel model) {
        model.setStatus(MusicModel.MusicDownloadStatus.FAILURE);
        saveModel(model);
        for (MusicDownloadListener l : listeners) {
            l.onDownloadFailure(model);
        }
    }

    /**
     * Rebuilds state from the database: completedList is replaced, while downloadingList is
     * appended to without being cleared. Non-torrent rows take their status from the platform
     * DownloadManager status of their downloadId. Torrent rows become SUSPEND unless they had
     * failed, and always go to downloadingList.
     */
    public void loadDownloadState() {
        List<MusicModel> list = database.getUnfinishedMusic();
        completedList = database.getDownloadedMusic();
        for (MusicModel music : list) {
            if (!music.isBTDownload()) {
                switch (downloader.getStatus(music.downloadId)) {
                    case android.app.DownloadManager.STATUS_FAILED: {
                        music.setStatus(MusicModel.MusicDownloadStatus.FAILURE);
                        downloadingList.add(music);
                        break;
                    }
                    // A download that finished since the last run is marked SUCCESS in memory and
                    // listed as completed; the row is not saved here.
                    case android.app.DownloadManager.STATUS_SUCCESSFUL: {
                        music.setStatus(MusicModel.MusicDownloadStatus.SUCCESS);
                        completedList.add(music);
                        break;
                    }
                    case android.app.DownloadManager.STATUS_RUNNING: {
                        music.setStatus(MusicModel.MusicDownloadStatus.DOWNLOADING);
                        downloadingList.add(music);
                        break;
                    }
                    case android.app.DownloadManager.STATUS_PAUSED: {
                        music.setStatus(MusicModel.MusicDownloadStatus.SUSPEND);
                        downloadingList.add(music);
                        break;
                    }
                    // Pending counts as suspended. A status that matches none of these cases
                    // leaves the row out of both lists.
                    case android.app.DownloadManager.STATUS_PENDING: {
                        music.setStatus(MusicModel.MusicDownloadStatus.SUSPEND);
                        downloadingList.add(music);
                        break;
                    }
                }
            }
            else {
                if (music.getStatus() != MusicModel.MusicDownloadStatus.FAILURE) {
                    music.setStatus(MusicModel.MusicDownloadStatus.SUSPEND);
                }
                downloadingList.add(music);
            }
        }
    }

    /**
     * Single write point to the database; each status change that has to survive a restart goes
     * through here.
     */
    void saveModel(MusicModel model) {
        database.saveMusic(model);
    }

    /**
     * Removes a finished item from completedList and deletes its local file when the path is set
     * and the file exists. The database row is deleted for direct downloads but kept for torrents.
     */
    public void deleteDownload(MusicModel model) {
        completedList.remove(model);
        if (!model.isBTDownload()) {
            database.deleteMusic(model.getDownloadUrl());
        }

        if (!TextUtils.isEmpty(model.getNativeFileUrl())) {
            File file = new File(model.getNativeFileUrl());
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
