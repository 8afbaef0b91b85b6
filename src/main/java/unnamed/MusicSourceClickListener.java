package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brinedor.videoDownloadSimple.WebActivity;

/**
 * 音乐来源
 */
class MusicSourceClickListener implements View.OnClickListener {
    final MusicSearchAdapter outer;

    MusicSourceClickListener(MusicSearchAdapter adapter) {
        this.outer = adapter;
    }

    @Override
    public void onClick(View v) {
        String source = ((TextView) v).getText().toString();

        Intent intent = new Intent(outer.fragment.getActivity(), WebActivity.class);
        intent.putExtra("web_title", "music source");
        intent.putExtra("web_url", source);

        outer.fragment.getActivity().startActivity(intent);
    }
}
