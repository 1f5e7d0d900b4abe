package cn.rongcloud.im.plugin.clockin.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Tells a tap that comes within a second of the one before (onFastClick) from a single one
 * (onSingleClick), so a double tap does not act twice.
 */
public abstract class CustomClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;
    private boolean clicked;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = clicked && now - lastClickTime < MIN_CLICK_DELAY_TIME;
        clicked = true;
        lastClickTime = now;
        if (fast) {
            onFastClick();
        } else {
            onSingleClick();
        }
    }

    protected abstract void onSingleClick();

    protected abstract void onFastClick();
}
