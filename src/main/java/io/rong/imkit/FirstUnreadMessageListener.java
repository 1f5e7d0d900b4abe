/*
 * Callback interface that receives the first unread message through onSuccess.
 */
package io.rong.imkit;

import io.rong.imlib.model.Message;

public interface FirstUnreadMessageListener {
    void onSuccess(Message unReadMessage);
}
