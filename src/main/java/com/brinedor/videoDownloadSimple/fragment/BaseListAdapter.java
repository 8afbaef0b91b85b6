/*
 * Holds a list of MusicModel items for a ListView and leaves getView to subclasses. Count and item
 * lookup treat a null list as empty. Replace and append both call notifyDataSetChanged so the list
 * redraws. displayImageView tags each ImageView with the URL it is bound to, so a recycled row
 * restarts loading only when its URL changes.
 */
package com.brinedor.videoDownloadSimple.fragment;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brinedor.videoDownloadSimple.MusicModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import downloader.download.youtube.tubemate.facebook.R;

import java.util.List;

import unnamed.BaseListImageLoadListener;

public abstract class BaseListAdapter extends BaseAdapter{
    private static final String TAG = "BaseListAdapter";
    private List<MusicModel> mValues;
    private Context context = null;

    public BaseListAdapter(Context context,List<MusicModel> items) {
        this.context = context;
        mValues = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, which is how setMusicList(null) from clearList shows an
        // empty list.
        return mValues==null?0:mValues.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or an out-of-range position instead of throwing.
        return (mValues!=null&&position>=0&&position<mValues.size())?mValues.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public Context getContext() {
        return context;
    }

    public void setMusicList(List<MusicModel> modelList){
        mValues = modelList;
        notifyDataSetChanged();
    }

    /**
     * When no list is held yet, the passed list itself is adopted, so later appends add into that
     * same object.
     */
    public void appendMusicList(List<MusicModel> modelList){
        if (mValues==null){
            mValues = modelList;
        } else {
            mValues.addAll(modelList);
        }

        notifyDataSetChanged();
    }

    public void displayImageView(ImageView view,String url,int defaultImageResId){
        if (view!=null) {
            // Shows the placeholder whenever the view is not already tagged with this URL,
            // including when url is null.
            if (url==null||!url.equals(view.getTag(R.id.image_loader_url))) {
                view.setImageResource(defaultImageResId);
            }
            if (url!=null&&url.length()>0) {
                // only start a new load when the view is not already bound to this url
                Object oldUrl = view.getTag(R.id.image_loader_url);
                if (oldUrl == null || (oldUrl != null && !oldUrl.equals(url))) {
                    // Cancels any pending load on this view so an image for its previous URL does
                    // not land on a recycled row.
                    ImageLoader.getInstance().cancelDisplayTask(view);
                    view.setTag(R.id.image_loader_url,url);
                    view.setImageResource(defaultImageResId);
                    ImageLoader.getInstance().displayImage(url,view,new BaseListImageLoadListener(this));
                }
            }
        }
    }



}
