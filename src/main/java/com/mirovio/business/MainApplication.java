package com.mirovio.business;

import android.app.Application;

import cn.rongcloud.im.plugin.message.GroupAnnounceMessage;
import cn.rongcloud.im.plugin.message.GroupAnnounceMessageItemProvider;

import io.rong.imkit.RongIM;
import io.rong.mcenter.messages.MCInteractionComment;
import io.rong.mcenter.messages.MCInteractionFollowed;
import io.rong.mcenter.messages.MCInteractionLiked;
import io.rong.mcenter.messages.MCOfficialUpgrade;
import io.rong.mcenter.messages.provider.MCInteractionCommentProvider;
import io.rong.mcenter.messages.provider.MCInteractionFollowedProvider;
import io.rong.mcenter.messages.provider.MCInteractionPraiseProvider;
import io.rong.mcenter.messages.provider.MCOfficialUpgradeProvider;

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
        RongIM.registerMessageType(MCInteractionComment.class);
        RongIM.registerMessageTemplate(new MCInteractionCommentProvider());
        RongIM.registerMessageType(MCInteractionFollowed.class);
        RongIM.registerMessageTemplate(new MCInteractionFollowedProvider());
        RongIM.registerMessageType(MCInteractionLiked.class);
        RongIM.registerMessageTemplate(new MCInteractionPraiseProvider());
        RongIM.registerMessageType(MCOfficialUpgrade.class);
        RongIM.registerMessageTemplate(new MCOfficialUpgradeProvider());
    }
}
