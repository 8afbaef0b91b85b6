/*
 * Broadcast receiver that passes every intent it gets to the music adapter's onPlayerBroadcast.
 * Which actions arrive depends on the filter it is registered with, and the adapter sorts them by
 * action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brinedor.videoDownloadSimple.fragment.MusicListFragment;

public class PlayStateReceiver extends BroadcastReceiver {

    final MusicListFragment fragment;

    public PlayStateReceiver(MusicListFragment musicListFragment) {
        super();

        this.fragment = musicListFragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MusicListFragment", "onReceive: play state");

        //handle play state broadcast
        MusicListFragment.getAdapter(fragment).onPlayerBroadcast(intent);
    }
}
