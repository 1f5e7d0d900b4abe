/*
 * Callback with two message-receiving methods and an argument-less quit notification.
 */
package cn.rongcloud.im;

import io.rong.imlib.model.Message;

public interface SealMessageListener {
    void systemMessage(Message message);
    void companyMessage(Message message);
    void quit();
}
