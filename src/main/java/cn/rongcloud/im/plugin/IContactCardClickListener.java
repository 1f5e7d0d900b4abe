/*
 * Callback receiving the tapped view and its contact card message.
 */
package cn.rongcloud.im.plugin;

import android.view.View;

import cn.rongcloud.im.plugin.message.ContactMessage;

/**
 * 名片消息点击触发
 */
public interface IContactCardClickListener {

    public void onContactCardClick(View view, ContactMessage message);
}
