/*
 * Single-method callback a component implements to be told to refresh.
 */
package unnamed;

public interface PlaybackRefreshListener {

    public void onRefresh();

}
