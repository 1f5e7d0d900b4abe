/*
 * A like interaction message, registered under the type name MC:InteractionLiked, with the same
 * fields and wire forms as the other MCInteractionMessage subclasses; only the tag and class tell
 * them apart.
 */
package io.rong.mcenter.messages;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Someone praised the user's content.
 */
@MessageTag(value = "MC:InteractionLiked", flag = 3)
public class MCInteractionLiked extends MCInteractionMessage {

    /**
     * Android needs this static field to unparcel this exact class; it defers to the private
     * Parcel constructor.
     */
    public static final Parcelable.Creator<MCInteractionLiked> CREATOR = new Parcelable.Creator<MCInteractionLiked>() {
        @Override
        public MCInteractionLiked createFromParcel(Parcel source) {
            return new MCInteractionLiked(source);
        }

        @Override
        public MCInteractionLiked[] newArray(int size) {
            return new MCInteractionLiked[size];
        }
    };

    public MCInteractionLiked(String opreatorName, String opreatorPortraitUrl, String contentUrl) {
        super(opreatorName, opreatorPortraitUrl, contentUrl);
    }

    public MCInteractionLiked(byte[] data) {
        super(data);
    }

    private MCInteractionLiked(Parcel in) {
        super(in);
    }
}
