/*
 * Opens the clicked row's source text as a web address in WebActivity, titled "music source".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brinedor.videoDownloadSimple.WebActivity;

/**
 * 打开来源网页
 *
 */
class BTSourceClickListener implements View.OnClickListener {
    final BTListAdapter adapter;

    BTSourceClickListener(BTListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Only the row's source TextView gets this listener, so the cast holds and its shown text
        // becomes web_url.
        String source = ((TextView) v).getText().toString();

        Intent intent = new Intent(adapter.fragment.getActivity(), WebActivity.class);
        intent.putExtra("web_title", "music source");
        intent.putExtra("web_url", source);

        adapter.fragment.getActivity().startActivity(intent);
    }
}
