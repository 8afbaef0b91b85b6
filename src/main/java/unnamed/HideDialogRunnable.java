/*
 * Closes DownloadManager's wait dialog after detaching its dismiss listener, so a closing done by
 * code does not run the user-cancel rollback, and then clears the reference.
 */
package unnamed;

class HideDialogRunnable implements Runnable {
    final DownloadManager manager;

    HideDialogRunnable(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
            manager.progressDialog.setOnDismissListener(null);
            manager.progressDialog.dismiss();
            manager.progressDialog = null;
        }
    }
}
