/*
 * Moves an announcement through the IM kit in two encodings. encode and the byte[] constructor
 * handle the JSON sent on the wire, and writeToParcel with CREATOR handle the Parcel form. The tag
 * registers the class under QT:GroupAnnounceMsg.
 */
package cn.rongcloud.im.plugin.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group announcement: its title (the row shows a default when it is empty) and its content.
 */
@MessageTag(value = "QT:GroupAnnounceMsg", flag = 3)
public class GroupAnnounceMessage extends MessageContent {
    private String title;
    private String content;

    public static final Parcelable.Creator<GroupAnnounceMessage> CREATOR = new Parcelable.Creator<GroupAnnounceMessage>() {
        @Override
        public GroupAnnounceMessage createFromParcel(Parcel source) {
            // Reads title then content, the order writeToParcel writes them; changing either order
            // breaks the round trip.
            return new GroupAnnounceMessage(source.readString(), source.readString());
        }

        @Override
        public GroupAnnounceMessage[] newArray(int size) {
            return new GroupAnnounceMessage[size];
        }
    };

    public GroupAnnounceMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public GroupAnnounceMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data));
            // optString returns "" for a missing key, so a message sent without a title decodes
            // with an empty title.
            title = jsonObj.optString("title");
            content = jsonObj.optString("content");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // An empty or null title is left out of the JSON rather than sent.
            if (!TextUtils.isEmpty(title))
                jsonObj.put("title", title);
            // A null content adds no key, since JSONObject.put with a null value removes the
            // mapping.
            jsonObj.put("content", content);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return jsonObj.toString().getBytes();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }
}
