/*
 * Runnable that toggles the soft keyboard for SearchInputActivity.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.brinedor.videoDownloadSimple.SearchInputActivity;

public class ShowKeyboardRunnable implements Runnable {
    final SearchInputActivity activity;

    public ShowKeyboardRunnable(SearchInputActivity activity) {
    	super();
        this.activity = activity;
    }

    @Override
    public void run() {
        ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
