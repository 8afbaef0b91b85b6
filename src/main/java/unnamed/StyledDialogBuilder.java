/*
 * Collects a title, message, button labels and listeners through chained setters. create() then
 * inflates a fixed layout into a themed StyledDialog and fills it from those fields. Button and
 * message texts are resolved from resource ids when the setters run, so the context must already
 * be usable then. The click listeners are package-visible because PositiveClickListener and
 * NegativeClickListener read them back from the builder when a button is pressed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import downloader.download.youtube.tubemate.facebook.R;

/**
 * 创建自定义样式的Dialog的Builder类
 * */
public class StyledDialogBuilder {
    private Context context;
    /**
     * An empty title hides the title view in create().
     */
    private String title = "";
    private String message = "";
    /**
     * A label left null because its setter was never called hides the matching button.
     */
    private String positiveText;
    private String negativeText;

    private View customView;

    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    private int textColor = 0xff000000;

    /**
     * Applied only to the message text view.
     */
    private int gravity = Gravity.CENTER;

    public StyledDialogBuilder(Context context) {
        this.context = context;
    }

    public StyledDialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public StyledDialogBuilder setMessage(int message) {
        // The resource must be plain text: styled text comes back as a non-String CharSequence,
        // and the cast then throws ClassCastException.
        this.message = (String) context.getText(message);
        return this;
    }

    public StyledDialogBuilder setTitle(String text) {
        this.title = text;
        return this;
    }

    public StyledDialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        this.positiveText = (String) context.getText(text);
        this.positiveListener = listener;
        return this;
    }

    public StyledDialogBuilder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
        this.negativeText = (String) context.getText(text);
        this.negativeListener = listener;
        return this;
    }

    public StyledDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final StyledDialog dialog = new StyledDialog(context, R.style.CustomDialog);
        View layout = inflater.inflate(R.layout.dialog_normal_style_layout, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (title.equals("")) // 如果不设置标题，则不显示标题栏
            layout.findViewById(R.id.title).setVisibility(View.GONE);
        else {
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            layout.findViewById(R.id.title).setVisibility(View.VISIBLE);
        }
        // 设置positive button
        if (positiveText != null) {
            ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);

            // A label without a listener still shows the button but attaches no click handler to
            // it.
            if (positiveListener != null)
                layout.findViewById(R.id.positiveButton).setOnClickListener(
                        new PositiveClickListener(this, dialog));
        } else
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);

        // 设置negative button
        if (negativeText != null) {
            ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);

            if (negativeListener != null)
                layout.findViewById(R.id.negativeButton).setOnClickListener(
                        new NegativeClickListener(this, dialog));
        } else
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);

        // 设置message
        if (message != null) {
            ((TextView) layout.findViewById(R.id.message)).setText(message);
            ((TextView) layout.findViewById(R.id.message)).setGravity(gravity);
        } else if (customView != null) {

        }
        // Sets the fully configured layout as the dialog content after all views are filled.
        dialog.setContentView(layout);

        return dialog;
    }
}
