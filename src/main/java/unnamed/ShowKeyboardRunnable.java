package unnamed;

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
        ((InputMethodManager)this.activity.getSystemService("input_method")).toggleSoftInput(0, 2);
    }
}
