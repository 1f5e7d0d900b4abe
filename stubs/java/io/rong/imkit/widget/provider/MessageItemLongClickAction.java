/* Stand-in for the RongCloud IM kit (not served by any registry): only the members this app calls. */
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.model.UIMessage;

/** One entry of a message's long-press menu; higher priorities come first. */
public class MessageItemLongClickAction {
    private final String title;
    public int priority;
    public MessageItemLongClickListener listener;

    public MessageItemLongClickAction(String title, int priority, MessageItemLongClickListener listener) {
        this.title = title;
        this.priority = priority;
        this.listener = listener;
    }

    public String getTitle(Context context) {
        return title;
    }

    public interface MessageItemLongClickListener {
        /** True when the action handled the message. */
        boolean onMessageItemLongClick(Context context, UIMessage message);
    }
}
