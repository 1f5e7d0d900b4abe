package cn.rongcloud.im.plugin.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

/**
 * A contact card message; the contact-card listeners name it, and nothing sends one yet.
 */
public class ContactMessage extends MessageContent {

    @Override
    public byte[] encode() {
        return "{}".getBytes();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
