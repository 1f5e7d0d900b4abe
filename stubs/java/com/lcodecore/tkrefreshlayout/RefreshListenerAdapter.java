/* Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout, not served by any registry): only the members this app calls. */
package com.lcodecore.tkrefreshlayout;

/** What a refresh layout reports; override the events wanted. */
public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
