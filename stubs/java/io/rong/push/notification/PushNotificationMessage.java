/* Stand-in for the RongCloud IM kit (not served by any registry): only the members this app calls. */
package io.rong.push.notification;

/** A push notification as the push service hands it to the app. */
public class PushNotificationMessage {
}
