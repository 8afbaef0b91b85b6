/*
 * Click handler for a web search row: it logs the chosen item's URL and type, then hands the item
 * and a target string to the adapter's web item listener.
 */
package unnamed;

import android.view.View;
import android.webkit.URLUtil;

import com.flurry.android.FlurryAgent;
import com.brinedor.videoDownloadSimple.SearchInWebListAdapter;

import java.util.HashMap;

import org.apache.commons.validator.routines.DomainValidator;

public class SearchItemClickListener implements View.OnClickListener {
	final SearchInWebListAdapter adapter;
	private WebSearchItem item;

	public SearchItemClickListener(SearchInWebListAdapter adapter, WebSearchItem item) {
		super();
		this.item = null;
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		HashMap eventValues = new HashMap();
		eventValues.put("网址", this.item.url);
		eventValues.put("类型", this.item.searchType);
		FlurryAgent.logEvent("用户点击搜索选项", eventValues);
		EventTracker.getInstance().track(new AnalyticsEvent("用户点击搜索选项").putAttribute("网址", this.item.url)
				.putAttribute("类型", this.item.searchType));
		// plain keywords are turned into a search URL, domains and URLs are opened as typed
		if(!DomainValidator.getInstance().isValid(this.adapter.searchKeyWord) && !URLUtil.isNetworkUrl(this.adapter.searchKeyWord)) {
			String searchUrl = this.item.buildSearchUrl(this.adapter.searchKeyWord);
			if(this.adapter.onClickWebListener != null) {
				// If the adapter has no listener, the click is only logged and nothing is opened.
				this.adapter.onClickWebListener.onWebItemClick(this.item, searchUrl);
			}
		}
		else if(this.adapter.onClickWebListener != null) {
			this.adapter.onClickWebListener.onWebItemClick(this.item, this.adapter.searchKeyWord);
		}
	}
}
