/*
 * Binds BT search results (MusicModel items) into rows of the bt_list_item layout. getView
 * inflates a row once, caches its views in a BTItemHolder stored as the row's tag, and on every
 * bind sets title, source and description. It also loads the thumbnail with bt_default as the
 * fallback image and attaches a DownloadClickListener for that item. The source text is drawn
 * underlined and opens the source page through BTSourceClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.videoDownloadSimple.MusicModel;
import com.brinedor.videoDownloadSimple.fragment.BTListFragment;
import com.brinedor.videoDownloadSimple.fragment.BaseListAdapter;

import downloader.download.youtube.tubemate.facebook.R;

import java.util.ArrayList;

/**
 * BT 搜索结果列表适配器
 *
 */
public class BTListAdapter extends BaseListAdapter {


    /**
     * Owning fragment; the click listeners reach its activity and its search listener through this
     * field.
     */
    final BTListFragment fragment;

    public BTListAdapter(BTListFragment btListFragment, Context context) {
        super(context, new ArrayList());
        this.fragment = btListFragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BTItemHolder holder;

        // Views are set up only for a fresh row; a recycled convertView already carries its holder
        // in the tag, so the lookups and the source listener setup are skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bt_list_item, null);

            holder = new BTItemHolder(this);

            holder.thumbnail = (ImageView) convertView.findViewById(R.id.music_item_imageview);
            holder.mTitleView = (TextView) convertView.findViewById(R.id.music_item_title);
            holder.sourceView = (TextView) convertView.findViewById(R.id.music_item_source);
            holder.descView = (TextView) convertView.findViewById(R.id.music_item_desc);

            holder.downloadButton = (ImageButton) convertView.findViewById(R.id.music_item_btn_download);

            holder.sourceView.setClickable(true);
            holder.sourceView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.sourceView.getPaint().setAntiAlias(true);
            holder.sourceView.setOnClickListener(new BTSourceClickListener(this));

            convertView.setTag(holder);
        } else {
            holder = (BTItemHolder) convertView.getTag();
        }

        MusicModel data = (MusicModel) getItem(position);

        if (data != null) {
            displayImageView(holder.thumbnail, data.getIconUrl(), R.drawable.bt_default);
            // Replaced on every bind because a recycled row may now show a different item; a
            // listener set only at inflation would keep the first item.
            holder.downloadButton.setOnClickListener(new DownloadClickListener(this, data));


            holder.mTitleView.setText(data.getTitle());
            holder.sourceView.setText(data.getSource());
            holder.descView.setText(data.getDescription());
        }

        return convertView;
    }
}
