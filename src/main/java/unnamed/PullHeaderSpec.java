/*
 * Contract for a pull-to-refresh header: layout id, three state texts, and binding its views.
 */
package unnamed;

import android.view.View;

public interface PullHeaderSpec
{
    int getLayoutId();

    String getPullText();

    String getReleaseText();

    String getRefreshingText();

    PullHeaderViewHolder bindHeader(PullHeaderViewHolder holder, View headerView);
}
