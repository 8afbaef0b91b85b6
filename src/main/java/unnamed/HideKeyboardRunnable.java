/*
 * Runnable that takes focus, cursor and soft keyboard away from WebActivity's address field, then
 * refreshes its clear button.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.brinedor.videoDownloadSimple.WebActivity;

public class HideKeyboardRunnable implements Runnable {
    final WebActivity activity;

    public HideKeyboardRunnable(WebActivity activity) {
    	super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Focus is cleared before the keyboard is hidden; the window token for the hide request
        // comes from the same address field.
        WebActivity.getAddressEdit(activity).clearFocus();
        WebActivity.getAddressEdit(activity).setCursorVisible(false);
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(WebActivity.getAddressEdit(this.activity).getWindowToken(), 0);
        WebActivity.refreshClearButton(activity);
    }
}
