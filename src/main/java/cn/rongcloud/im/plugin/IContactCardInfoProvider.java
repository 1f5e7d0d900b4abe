package cn.rongcloud.im.plugin;

import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 *名片呈现方法，获取联系人信息
 */
public interface IContactCardInfoProvider {

    /**
     * 获取所有名片信息（UserInfo），异步返回
     * @param infoCallback
     */
    public void getContactAllInfoProvider(IContactCardInfoCallback infoCallback);

    /**
     * 获取指定ID联系人信息（UserInfo）
     * @param mentorId
     * @param name
     * @param type
     * @param infoCallback
     */
    public void getContactAppointedInfoProvider(String mentorId, String name,String type,IContactCardInfoCallback infoCallback);

    /**
     * 异步获取UserInfo
     */
    interface IContactCardInfoCallback {
        /**
         * The wildcard lets implementers pass lists of any UserInfo subclass.
         */
        void getContactCardInfoCallback(List<? extends UserInfo> userInfos);
    }
}
