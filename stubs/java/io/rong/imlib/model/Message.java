/* Stand-in for the RongCloud IM kit (not served by any registry): only the members this app calls. */
package io.rong.imlib.model;

/**
 * A message's target, type, content, direction and id; getReadTime always gives 0 in this stub,
 * unlike RongCloud's, which reports the read time.
 */
public class Message {
    public enum MessageDirection {
        SEND, RECEIVE
    }

    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private long readTime;
    private int messageId;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    /** Its id in the local store, once stored. */
    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public long getReadTime() {
        return readTime;
    }
}
