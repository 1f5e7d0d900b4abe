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
 * messages sent: each is stored as its encoded bytes and read back through its type's byte[] constructor.
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<Integer, byte[]> encoded = new HashMap<>();
    private String currentUserId;

    public static void init(Context context) {
        INSTANCE.messages.clear();
        INSTANCE.encoded.clear();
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
        byte[] data = null;
        if (tag != null && messageTypes.get(tag.value()) == content.getClass()) {
            try {
                data = content.encode();
            } catch (RuntimeException e) {
                data = null;
            }
        }
        if (data == null) {
            if (callback != null) callback.onError(message, RongIMClient.ErrorCode.PARAMETER_ERROR);
            return;
        }
        message.setMessageId(messages.isEmpty() ? 1 : messages.get(messages.size() - 1).getMessageId() + 1);
        messages.add(message);
        encoded.put(message.getMessageId(), data);
        if (callback != null) {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
    }

    /** The stored messages of a conversation, oldest first, each decoded from the bytes that were sent. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> history = new ArrayList<>();
        for (Message message : messages) {
            if (message.getConversationType() == type && targetId.equals(message.getTargetId())) {
                try {
                    MessageContent content = message.getContent().getClass().getConstructor(byte[].class).newInstance((Object) encoded.get(message.getMessageId()));
                    Message stored = Message.obtain(targetId, type, content);
                    stored.setMessageDirection(message.getMessageDirection());
                    stored.setMessageId(message.getMessageId());
                    history.add(stored);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return history;
    }

    public boolean deleteMessage(Message message) {
        encoded.remove(message.getMessageId());
        return messages.removeIf(stored -> stored.getMessageId() == message.getMessageId());
    }
}
