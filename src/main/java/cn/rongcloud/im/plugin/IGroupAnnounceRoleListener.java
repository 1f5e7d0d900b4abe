/*
 * Single query mapping a group ID to an integer role value.
 */
package cn.rongcloud.im.plugin;

/**
 * 群公告编辑权限
 */
public interface IGroupAnnounceRoleListener {
    int onGroupAnnounceRole(String groupId);
}
