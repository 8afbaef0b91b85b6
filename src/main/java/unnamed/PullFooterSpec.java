/*
 * Contract for a pull-to-refresh footer: layout id, three state texts, and binding its views.
 */
package unnamed;

import android.view.View;

public interface PullFooterSpec {

    int getLayoutId();

    String getPullText();

    String getReleaseText();

    String getRefreshingText();

    PullFooterViewHolder bindFooter(PullFooterViewHolder holder, View headerView);

}
