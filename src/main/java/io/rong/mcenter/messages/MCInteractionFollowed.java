/*
 * A follow interaction message, registered under the type name MC:InteractionFollowed; it adds
 * nothing to MCInteractionMessage but its tag and CREATOR, so it encodes, decodes and parcels
 * exactly as that class does.
 */
package io.rong.mcenter.messages;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Someone followed the user.
 */
@MessageTag(value = "MC:InteractionFollowed", flag = 3)
public class MCInteractionFollowed extends MCInteractionMessage {

    public static final Parcelable.Creator<MCInteractionFollowed> CREATOR = new Parcelable.Creator<MCInteractionFollowed>() {
        @Override
        public MCInteractionFollowed createFromParcel(Parcel source) {
            return new MCInteractionFollowed(source);
        }

        @Override
        public MCInteractionFollowed[] newArray(int size) {
            return new MCInteractionFollowed[size];
        }
    };

    public MCInteractionFollowed(String opreatorName, String opreatorPortraitUrl, String contentUrl) {
        super(opreatorName, opreatorPortraitUrl, contentUrl);
    }

    /**
     * Decodes the JSON that encode() wrote; keys missing from it leave empty strings.
     */
    public MCInteractionFollowed(byte[] data) {
        super(data);
    }

    private MCInteractionFollowed(Parcel in) {
        super(in);
    }
}
