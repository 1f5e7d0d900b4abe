package io.rong.mcenter.messages.views;

import android.content.Context;
import android.util.AttributeSet;

import io.rong.imkit.widget.AsyncImageView;

/**
 * The message centre's picture: loads its URL with a placeholder, like the IM kit's AsyncImageView.
 */
public class MCImageView extends AsyncImageView {
    public MCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
