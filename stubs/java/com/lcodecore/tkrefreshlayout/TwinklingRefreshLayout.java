/* Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout, not served by any registry): only the members this app calls. */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a list: pulling it up past its end loads more, until finishLoadmore; startRefresh (or
 * pulling down from its top, when enabled) refreshes, and shows the header.
 */
public class TwinklingRefreshLayout extends LinearLayout {
    private RefreshListenerAdapter listener;
    private View header;
    private boolean enableRefresh = true;
    private boolean loadingMore;
    private float downY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void setHeaderView(View header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        header.setVisibility(GONE);
        addView(header, 0);
    }

    /** The header floats over the list instead of pushing it down; both look alike here. */
    public void setFloatRefresh(boolean floatRefresh) {
    }

    /** Whether reaching the end loads more without a pull; only the pull-up is modelled here. */
    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    /** Whether the list bounces past its ends; it never does here. */
    public void setEnableOverScroll(boolean enableOverScroll) {
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        if (header != null) header.setVisibility(VISIBLE);
        if (listener != null) listener.onRefresh(this);
    }

    public void finishLoadmore() {
        loadingMore = false;
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float pulled = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            View content = content();
            if (pulled < -slop && !loadingMore && content != null && !content.canScrollVertically(1)) {
                loadingMore = true;
                if (listener != null) listener.onLoadMore(this);
            } else if (pulled > slop && enableRefresh && content != null && !content.canScrollVertically(-1)) {
                startRefresh();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
