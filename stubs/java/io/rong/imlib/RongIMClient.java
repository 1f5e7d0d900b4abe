/* Stand-in for the RongCloud IM kit (not served by any registry): only the members this app calls. */
package io.rong.imlib;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    public enum ErrorCode {
        PARAMETER_ERROR(33003, "the message content can't be encoded");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** No server here to relay it: the status is only logged. */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
        RLog.d("RongIMClient", "typing " + typingContentType + " in " + type + ":" + targetId);
    }
}
