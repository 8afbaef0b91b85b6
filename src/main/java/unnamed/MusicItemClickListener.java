package unnamed;

import android.view.View;

import com.brinedor.videoDownloadSimple.DownloadingAdapter;
import com.brinedor.videoDownloadSimple.MusicModel;

/**
 * Click handlers for a row of the downloading list. A tap opens the adapter's popup menu for this
 * music item. A long press returns false, so the event is not marked as handled.
 */
public class MusicItemClickListener implements View.OnClickListener, View.OnLongClickListener {

    final DownloadingAdapter adapter;

    private MusicModel music = null;

    public MusicItemClickListener(DownloadingAdapter adapter, MusicModel music) {
        super();
        this.adapter = adapter;
        this.music = music;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onClick(View v) {
        adapter.showPopMenu(music);
    }

}
