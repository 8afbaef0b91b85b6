/*
 * Base list adapter whose subclasses supply data through getMusicList; getCount and getItem call
 * it on every use. notifyDataSetChanged also shows the optional no-data view when the count is
 * zero and hides it otherwise. displayImageView loads row images with ImageLoader and uses the
 * image_loader_url tag to avoid restarting a load for the same url.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brinedor.commonlibrary.swipemenulistview.BaseSwipListAdapter;
import com.brinedor.videoDownloadSimple.MusicModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import downloader.download.youtube.tubemate.facebook.R;

import java.util.List;

public abstract class MusicListAdapter extends BaseSwipListAdapter {

	private View noDataView = null;
	private Context context = null;
	
	public MusicListAdapter(Context context){
		this.context = context;		
	}
	
	public Context getContext(){
		return context;
	}

	public abstract List<MusicModel> getMusicList();
	
	public void setNoDataView(View iNoDataView)
	{
		noDataView = iNoDataView;
	}
	
	
	@Override
	public void notifyDataSetChanged() {
		
		super.notifyDataSetChanged();
		
		if (noDataView != null) {
			if (this.getCount() == 0) {
				noDataView.setVisibility(View.VISIBLE);
			} else {
				noDataView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	
	@Override
	public int getCount() {
		return getMusicList() != null ? getMusicList().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (getMusicList() != null
				&& (position >= 0 && position < getMusicList().size())) ? getMusicList()
				.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void displayImageView(ImageView iImageView, String imageUrl, int defaultImgID)
	{
		if(iImageView != null)
		{
			// For example, a recycled view tagged "a" and bound to "b" gets the default image, its
			// old task cancelled, tag "b" and a new load; bound to "b" again, nothing is reset. A
			// null or empty url only shows the default image.
			if (imageUrl == null || !imageUrl.equals(iImageView.getTag(R.id.image_loader_url))) {
				iImageView.setImageResource(defaultImgID);
			}
			if (imageUrl != null && imageUrl.length() >0) {
				
				Object tag = iImageView.getTag(R.id.image_loader_url);
				if (tag == null || (tag != null && !tag.equals(imageUrl))) {
					ImageLoader.getInstance().cancelDisplayTask(iImageView);
					iImageView.setTag(R.id.image_loader_url, imageUrl);
					iImageView.setImageResource(defaultImgID);
					ImageLoader.getInstance().displayImage(imageUrl, iImageView,new ImageLoadListener(this));
				}
				
			}
		}
		
	}
}
