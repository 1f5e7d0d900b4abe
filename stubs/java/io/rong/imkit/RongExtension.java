/* Stand-in for the RongCloud IM kit (not served by any registry): only the members this app calls. */
package io.rong.imkit;

import android.content.Context;
import android.widget.LinearLayout;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/** The input bar under a conversation, whose plugins (the "+" panel) act on that conversation. */
public class RongExtension extends LinearLayout {
    private Conversation.ConversationType conversationType;
    private String targetId;

    public RongExtension(Context context) {
        super(context);
    }

    /** The conversation screen tells the bar which conversation it serves. */
    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The plugins of the registered modules for this conversation. */
    public List<IPluginModule> getPluginModules() {
        List<IPluginModule> plugins = new ArrayList<>();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            plugins.addAll(module.getPluginModules(conversationType));
        }
        return plugins;
    }
}
