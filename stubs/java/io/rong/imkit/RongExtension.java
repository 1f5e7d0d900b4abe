/* Stand-in for the RongCloud IM kit (not served by any registry): only the members this app calls. */
package io.rong.imkit;

import android.content.Context;
import android.widget.LinearLayout;

/** The input bar under a conversation, whose plugins (the "+" panel) act on that conversation. */
public class RongExtension extends LinearLayout {
    public RongExtension(Context context) {
        super(context);
    }
}
