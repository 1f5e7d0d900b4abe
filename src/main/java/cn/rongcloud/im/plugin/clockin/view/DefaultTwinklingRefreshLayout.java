/*
 * Sets up a TwinklingRefreshLayout with fixed behaviour. Every constructor chains to the
 * three-argument one. That constructor installs a ProgressLayout header that cycles through four
 * holo colours, turns on floating refresh and automatic load-more, and disables overscroll.
 */
package cn.rongcloud.im.plugin.clockin.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class DefaultTwinklingRefreshLayout extends TwinklingRefreshLayout {


    public DefaultTwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public DefaultTwinklingRefreshLayout(Context context, AttributeSet attrs) {
        // Layout inflation uses this two-argument form, so views declared in XML get the same
        // setup through the chain.
        this(context, attrs, 0);
    }

    public DefaultTwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ProgressLayout headerView = new ProgressLayout(context);
        headerView.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color
                .holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        setHeaderView(headerView);

        setFloatRefresh(true);
        setAutoLoadMore(true);
        setEnableOverScroll(false);
    }
}
