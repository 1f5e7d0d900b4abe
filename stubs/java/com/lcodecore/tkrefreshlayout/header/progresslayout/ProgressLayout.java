/* Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout, not served by any registry): only the members this app calls. */
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

/** The spinner shown at the top while refreshing, in the first colour of its scheme. */
public class ProgressLayout extends ProgressBar {
    public ProgressLayout(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds.length > 0) {
            setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorResIds[0])));
        }
    }
}
