package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import downloader.download.youtube.tubemate.facebook.R;

/**
 * 已完成项的菜单：改名、删除、信息、路径，选中的动作交给callback
 */
public class MusicMenuDialog extends Dialog implements View.OnClickListener {

    private MusicMenuCallback callback;

    public MusicMenuDialog(Context context, MusicMenuCallback callback) {
        super(context, R.style.SelectFiledialog);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_music_menu);
        ViewGroup menu = (ViewGroup) findViewById(R.id.music_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            menu.getChildAt(i).setOnClickListener(this);
        }
    }

    // 每一项的tag就是动作名
    @Override
    public void onClick(View v) {
        callback.onItemSelected(this, (String) v.getTag());
    }
}
