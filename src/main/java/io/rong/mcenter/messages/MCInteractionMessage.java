/*
 * Holds what the comment, follow and like messages share: who acted, their portrait URL and the
 * content link. encode() and the byte[] constructor agree on the JSON keys opreatorName,
 * opreatorPortraitUrl and contentUrl; writeToParcel and the Parcel constructor agree on one field
 * order.
 */
package io.rong.mcenter.messages;

import android.os.Parcel;
import android.util.Log;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the interaction messages (comment, follow, like) carry: who acted, their portrait, and the
 * link to the content acted on.
 */
public abstract class MCInteractionMessage extends MessageContent {
    private String opreatorName;
    private String opreatorPortraitUrl;
    private String contentUrl;

    protected MCInteractionMessage(String opreatorName, String opreatorPortraitUrl, String contentUrl) {
        this.opreatorName = opreatorName;
        this.opreatorPortraitUrl = opreatorPortraitUrl;
        this.contentUrl = contentUrl;
    }

    /**
     * Invalid JSON is only logged and leaves every field null; a missing key gives "" instead.
     */
    protected MCInteractionMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data));
            opreatorName = jsonObj.optString("opreatorName");
            opreatorPortraitUrl = jsonObj.optString("opreatorPortraitUrl");
            contentUrl = jsonObj.optString("contentUrl");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    protected MCInteractionMessage(Parcel in) {
        // Java evaluates the arguments left to right, so the strings are read in the same order
        // writeToParcel writes them.
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // putOpt skips a null value, so a null field is left out of the JSON and decodes as
            // "": a null opreatorName comes back as "" after a round trip.
            jsonObj.putOpt("opreatorName", opreatorName);
            jsonObj.putOpt("opreatorPortraitUrl", opreatorPortraitUrl);
            jsonObj.putOpt("contentUrl", contentUrl);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return jsonObj.toString().getBytes();
    }

    public String getOpreatorName() {
        return opreatorName;
    }

    public String getOpreatorPortraitUrl() {
        return opreatorPortraitUrl;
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
        dest.writeString(opreatorName);
        dest.writeString(opreatorPortraitUrl);
        dest.writeString(contentUrl);
    }
}
