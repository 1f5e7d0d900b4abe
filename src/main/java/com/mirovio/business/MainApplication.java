package com.mirovio.business;

import android.app.Application;

import cn.rongcloud.im.plugin.message.GroupAnnounceMessage;
import cn.rongcloud.im.plugin.message.GroupAnnounceMessageItemProvider;

import io.rong.imkit.RongIM;

/**
 * Starts the IM kit and registers the app's message types with the providers that draw their rows.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RongIM.init(this);
        RongIM.registerMessageType(GroupAnnounceMessage.class);
        RongIM.registerMessageTemplate(new GroupAnnounceMessageItemProvider());
    }
}
