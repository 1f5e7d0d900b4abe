/*
 * Mutable holder pairing an integer type with an unread count.
 */
package cn.rongcloud.im.model;

public class SystemUnreadEvent {
    public int type;
    public int count;

    public SystemUnreadEvent(int type,int count) {

        this.type = type;
        this.count = count;
    }
}
