/* Stand-in for the RongCloud IM kit (not served by any registry): only the members this app calls. */
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the registered message types (by their MessageTag name) and their row providers, and the
 * messages sent: each is stored as its content decoded, through its type's byte[] constructor, from
 * the bytes it encodes to.
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private int lastMessageId;
    private String currentUserId;

    public static void init(Context context) {
        INSTANCE.messages.clear();
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type + " has no @MessageTag");
        }
        messageTypes.put(tag.value(), type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    /** Connects as this user; the stand-in takes the token for the user's id. */
    public void connect(String token) {
        currentUserId = token;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        MessageContent content = message.getContent();
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        Message stored = null;
        if (tag != null && messageTypes.get(tag.value()) == content.getClass()) {
            try {
                // stored as it was sent: the content decoded from its encoded bytes
                MessageContent sent = content.getClass().getConstructor(byte[].class).newInstance((Object) content.encode());
                stored = Message.obtain(message.getTargetId(), message.getConversationType(), sent);
            } catch (ReflectiveOperationException | RuntimeException e) {
                stored = null;
            }
        }
        if (stored == null) {
            if (callback != null) callback.onError(message, RongIMClient.ErrorCode.PARAMETER_ERROR);
            return;
        }
        message.setMessageId(++lastMessageId);
        stored.setMessageId(lastMessageId);
        stored.setMessageDirection(message.getMessageDirection());
        messages.add(stored);
        if (callback != null) {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
    }

    /** The stored messages of a conversation, oldest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> history = new ArrayList<>();
        for (Message message : messages) {
            if (message.getConversationType() == type && targetId.equals(message.getTargetId())) {
                history.add(message);
            }
        }
        return history;
    }

    public boolean deleteMessage(Message message) {
        return messages.removeIf(stored -> stored.getMessageId() == message.getMessageId());
    }
}
