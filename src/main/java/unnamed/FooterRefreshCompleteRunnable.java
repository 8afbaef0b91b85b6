/*
 * Ends the footer refresh on the PullToRefreshView held by the FooterRefreshCallback that posted
 * it.
 */
package unnamed;

class FooterRefreshCompleteRunnable implements Runnable {
    final FooterRefreshCallback caller;

    FooterRefreshCompleteRunnable(FooterRefreshCallback callback) {
        this.caller = callback;
    }

    @Override
    public void run() {
        caller.refreshView.onFooterRefreshComplete();
    }
}
