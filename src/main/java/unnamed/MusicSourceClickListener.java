/*
 * Opens the tapped music row's source text as a web page in WebActivity titled "music source",
 * started from the fragment's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brinedor.videoDownloadSimple.WebActivity;

/**
 * 音乐来源
 */
class MusicSourceClickListener implements View.OnClickListener {
    final MusicSearchAdapter adapter;

    MusicSourceClickListener(MusicSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Only the source TextView gets this listener, so the cast holds and its text is the
        // address.
        String source = ((TextView) v).getText().toString();

        Intent intent = new Intent(adapter.fragment.getActivity(), WebActivity.class);
        intent.putExtra("web_title", "music source");
        intent.putExtra("web_url", source);

        adapter.fragment.getActivity().startActivity(intent);
    }
}
