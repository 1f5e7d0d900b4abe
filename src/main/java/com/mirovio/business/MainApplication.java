/*
 * Runs once per process, before any activity. It starts the IM kit, then the local user store,
 * then adds the clock-in panel entry. Last, it pairs each custom message type with the provider
 * that draws its rows.
 */
package com.mirovio.business;

import android.app.Application;

import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.plugin.clockin.ClockInMessage;
import cn.rongcloud.im.plugin.clockin.ClockInMessageProvider;
import cn.rongcloud.im.plugin.clockin.ClockInPlugin;
import cn.rongcloud.im.plugin.message.GroupAnnounceMessage;
import cn.rongcloud.im.plugin.message.GroupAnnounceMessageItemProvider;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.mcenter.messages.MCInteractionComment;
import io.rong.mcenter.messages.MCInteractionFollowed;
import io.rong.mcenter.messages.MCInteractionLiked;
import io.rong.mcenter.messages.MCOfficialUpgrade;
import io.rong.mcenter.messages.provider.MCInteractionCommentProvider;
import io.rong.mcenter.messages.provider.MCInteractionFollowedProvider;
import io.rong.mcenter.messages.provider.MCInteractionPraiseProvider;
import io.rong.mcenter.messages.provider.MCOfficialUpgradeProvider;

import java.util.Collections;

/**
 * Starts the IM kit, registers the app's message types with the providers that draw their rows,
 * and offers the clock-in plugin in every conversation.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The kit is started before anything below registers with it.
        RongIM.init(this);
        // SealUserInfoManager.getInstance returns null until this runs, so the store is set up
        // here before any screen can ask for it.
        SealUserInfoManager.init(this);
        final IPluginModule clockIn = new ClockInPlugin();
        // The lambda ignores the conversation type and returns the same one-item list, so every
        // conversation offers the one shared clock-in entry.
        RongExtensionManager.getInstance().registerExtensionModule(type -> Collections.singletonList(clockIn));
        // Each registerMessageType call is followed by the template for that type's rows.
        RongIM.registerMessageType(ClockInMessage.class);
        RongIM.registerMessageTemplate(new ClockInMessageProvider());
        RongIM.registerMessageType(GroupAnnounceMessage.class);
        RongIM.registerMessageTemplate(new GroupAnnounceMessageItemProvider());
        RongIM.registerMessageType(MCInteractionComment.class);
        RongIM.registerMessageTemplate(new MCInteractionCommentProvider());
        RongIM.registerMessageType(MCInteractionFollowed.class);
        RongIM.registerMessageTemplate(new MCInteractionFollowedProvider());
        RongIM.registerMessageType(MCInteractionLiked.class);
        // Liked messages are drawn by the Praise provider.
        RongIM.registerMessageTemplate(new MCInteractionPraiseProvider());
        RongIM.registerMessageType(MCOfficialUpgrade.class);
        RongIM.registerMessageTemplate(new MCOfficialUpgradeProvider());
    }
}
