package com.brinedor.videoDownloadSimple;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import downloader.download.youtube.tubemate.facebook.R;

import unnamed.SearchInWebViewHolder;
import unnamed.SearchItemClickListener;
import unnamed.WebItemClickListener;
import unnamed.WebSearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * sites offered to search the keyword in the browser
 */
public class SearchInWebListAdapter extends BaseAdapter {

    private Context context = null;
    private List<WebSearchItem> items = new ArrayList<WebSearchItem>();
    public String searchKeyWord = "";
    public WebItemClickListener onClickWebListener = null;

    public SearchInWebListAdapter(Context context) {
        super();
        this.context = context;
        items.add(new WebSearchItem("Google", "http://www.google.com/", "#q=", "mp3"));
        items.add(new WebSearchItem("Google", "http://www.google.com/", "#q=", "mp4"));
        items.add(new WebSearchItem("Bing", "http://www.bing.com/", "search?q=", "mp3"));
    }

    public void setOnClickWebListener(WebItemClickListener listener) {
        this.onClickWebListener = listener;
    }

    public void setSearchKeyWord(String keyword) {
        this.searchKeyWord = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchInWebViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.favorite_list_item, null);
            holder = new SearchInWebViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.favorite_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.favorite_textview_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.favorite_textview_address);
            convertView.setTag(holder);
        } else {
            holder = (SearchInWebViewHolder) convertView.getTag();
        }

        WebSearchItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getDisplayLabel(searchKeyWord));
        convertView.setOnClickListener(new SearchItemClickListener(this, item));
        return convertView;
    }
}
