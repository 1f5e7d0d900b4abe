/*
 * An official upgrade notice, registered as MC:OfficialUpgrade, carrying an icon URL, the notice
 * text and the link it opens. encode() and the byte[] constructor share the JSON keys imageUrl,
 * content and contentUrl, while writeToParcel and CREATOR share the field order image, text, link.
 */
package io.rong.mcenter.messages;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An official upgrade notice: its icon, its text and the link it opens.
 */
@MessageTag(value = "MC:OfficialUpgrade", flag = 3)
public class MCOfficialUpgrade extends MessageContent {
    private String imageUrl;
    private String content;
    private String contentUrl;

    public static final Parcelable.Creator<MCOfficialUpgrade> CREATOR = new Parcelable.Creator<MCOfficialUpgrade>() {
        @Override
        public MCOfficialUpgrade createFromParcel(Parcel source) {
            // The three reads run left to right, matching the order writeToParcel writes imageUrl,
            // content and contentUrl; changing the order on either side would mix the fields up.
            return new MCOfficialUpgrade(source.readString(), source.readString(), source.readString());
        }

        @Override
        public MCOfficialUpgrade[] newArray(int size) {
            return new MCOfficialUpgrade[size];
        }
    };

    public MCOfficialUpgrade(String imageUrl, String content, String contentUrl) {
        this.imageUrl = imageUrl;
        this.content = content;
        this.contentUrl = contentUrl;
    }

    /**
     * Malformed JSON is logged and leaves all fields null; a missing key yields "".
     */
    public MCOfficialUpgrade(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data));
            imageUrl = jsonObj.optString("imageUrl");
            content = jsonObj.optString("content");
            contentUrl = jsonObj.optString("contentUrl");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null field is skipped by putOpt, so it is absent from the JSON and comes back as
            // "" after decoding.
            jsonObj.putOpt("imageUrl", imageUrl);
            jsonObj.putOpt("content", content);
            jsonObj.putOpt("contentUrl", contentUrl);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return jsonObj.toString().getBytes();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(content);
        dest.writeString(contentUrl);
    }
}
