package cn.rongcloud.im.plugin;

import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 名片消息选择列表呈现
 */
public interface IContactCardSelectListProvider {
    /**
     * 展示providerTag对应的联系人列表
     * @param providerTag
     * @param fragment
     * @param rongExtension
     * @param pluginModule
     */
    public void onContactPluginClick(int providerTag, Fragment fragment, RongExtension rongExtension, IPluginModule pluginModule);
}
