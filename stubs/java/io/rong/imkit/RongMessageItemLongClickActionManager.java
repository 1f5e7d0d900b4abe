/* Stand-in for the RongCloud IM kit (not served by any registry): only the members this app calls. */
package io.rong.imkit;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/** The kit's own long-press actions: delete for every message, recall for a sent one; both remove it from the store. */
public class RongMessageItemLongClickActionManager {
    private static final RongMessageItemLongClickActionManager INSTANCE = new RongMessageItemLongClickActionManager();

    public static RongMessageItemLongClickActionManager getInstance() {
        return INSTANCE;
    }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions(UIMessage message) {
        MessageItemLongClickAction.MessageItemLongClickListener remove = (context, uiMessage) -> RongIM.getInstance().deleteMessage(uiMessage.getMessage());
        List<MessageItemLongClickAction> actions = new ArrayList<>();
        actions.add(new MessageItemLongClickAction("删除消息", 10, remove));
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            actions.add(new MessageItemLongClickAction("撤回消息", 20, remove));
        }
        return actions;
    }
}
