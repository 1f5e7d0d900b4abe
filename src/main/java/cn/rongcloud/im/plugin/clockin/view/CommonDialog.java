/*
 * A configurable prompt. Callers chain the setters before show, and onCreate reads the stored
 * fields once to fill the layout, so setters called after the dialog is first created do not
 * change what it shows. Button taps only reach the listener.
 */
package cn.rongcloud.im.plugin.clockin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.rongcloud.im.R;

/**
 * A prompt with a title, a message and a positive button, and a negative one unless it is single.
 * The setters chain; the listener hears which button was tapped.
 */
public class CommonDialog extends Dialog {
    private String title;
    private String message;
    private String positive;
    private boolean single;
    private OnClickBottomListener listener;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        // A tap outside does not close it, but back still cancels it, since setCancelable is left
        // at its default.
        setCanceledOnTouchOutside(false);
        TextView titleView = findViewById(R.id.tv_dialog_title);
        titleView.setText(title);
        // A null or empty title hides the title view entirely.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        Button positiveButton = findViewById(R.id.btn_positive);
        // A null or empty label keeps the text the layout gives the button.
        if (!TextUtils.isEmpty(positive)) positiveButton.setText(positive);
        positiveButton.setOnClickListener(v -> {
            // Nothing here dismisses the dialog; the listener has to close it. With no listener
            // set, a tap does nothing.
            if (listener != null) listener.onPositiveClick();
        });
        Button negativeButton = findViewById(R.id.btn_negative);
        // single defaults to false, so both buttons show unless setSingle(true) was called.
        negativeButton.setVisibility(single ? View.GONE : View.VISIBLE);
        negativeButton.setOnClickListener(v -> {
            if (listener != null) listener.onNegtiveClick();
        });
    }

    /**
     * This overloads Dialog.setTitle(CharSequence). A String argument picks this one, which only
     * stores the title for onCreate.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
