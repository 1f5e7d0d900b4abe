/*
 * Single callback given a context and the push notification message that was clicked.
 */
package cn.rongcloud.im;

import android.content.Context;

import io.rong.push.notification.PushNotificationMessage;

public interface SealNotificationListener {
    void onNotificationMessageClicked(Context context, PushNotificationMessage notificationMessage);
}
