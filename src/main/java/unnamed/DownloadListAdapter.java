package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.videoDownloadSimple.MusicModel;
import com.brinedor.videoDownloadSimple.WebActivity;
import com.brinedor.videoDownloadSimple.fragment.BaseListAdapter;

import downloader.download.youtube.tubemate.facebook.R;

public class DownloadListAdapter extends BaseListAdapter {
    final WebActivity activity;

    public DownloadListAdapter(WebActivity activity) {
        super(activity, null);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View itemView = null;
        DownloadItemHolder holder = null;
        // A recycled view already carries its holder as its tag, which is set below on first
        // inflation.
        if (view == null) {
            holder = new DownloadItemHolder(this);
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.to_download_list_item, null);
            holder.iconView = (ImageView) itemView.findViewById(R.id.to_download_icon);
            holder.titleView = (TextView) itemView.findViewById(R.id.to_download_textview_title);
            holder.descView = (TextView) itemView.findViewById(R.id.to_download_textview_desc);
            itemView.setTag(holder);
        } else {
            itemView = view;
            holder = (DownloadItemHolder) view.getTag();
        }
        MusicModel song = (MusicModel) getItem(position);
        // A null item leaves a recycled row with its previous text, icon and listener.
        if (song != null) {
            holder.titleView.setText(song.getTitle());
            String extension = song.getMusicExtension();
            // Description text, e.g. "mp4 | 3.2 MB". With no extension it shows just the size, and
            // with no size just the extension.
            if (TextUtils.isEmpty(extension)) {
                extension = song.getSize();
            } else if (!TextUtils.isEmpty(song.getSize())){
                extension = extension + " | " + song.getSize();
            }
            holder.descView.setText(extension);
            // BT items get the torrent icon; other items are picked by the file type of their
            // title.
            if (!song.isBTDownload()) {
                if (MediaFileUtils.isVideoFile(song.getTitle())) {
                    holder.iconView.setImageResource(R.drawable.icon_video);
                } else {
                    holder.iconView.setImageResource(R.drawable.icon_music);
                }
            } else {
                holder.iconView.setImageResource(R.drawable.bt_default);
            }
            // A new listener is set on every bind, so a recycled row acts on its current item.
            itemView.setOnClickListener(new DownloadItemClickListener(this, song));
        }
        return itemView;
    }
}
