/*
 * A comment or mention interaction message, registered with the IM library under the type name
 * MC:InteractionComment; its three fields, its JSON form and its parcel form all come from
 * MCInteractionMessage.
 */
package io.rong.mcenter.messages;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Someone commented on or mentioned the user.
 */
@MessageTag(value = "MC:InteractionComment", flag = 3)
public class MCInteractionComment extends MCInteractionMessage {

    /**
     * Rebuilds a message from a parcel through the private constructor, which reads the three
     * strings in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<MCInteractionComment> CREATOR = new Parcelable.Creator<MCInteractionComment>() {
        @Override
        public MCInteractionComment createFromParcel(Parcel source) {
            return new MCInteractionComment(source);
        }

        @Override
        public MCInteractionComment[] newArray(int size) {
            return new MCInteractionComment[size];
        }
    };

    public MCInteractionComment(String opreatorName, String opreatorPortraitUrl, String contentUrl) {
        super(opreatorName, opreatorPortraitUrl, contentUrl);
    }

    public MCInteractionComment(byte[] data) {
        super(data);
    }

    private MCInteractionComment(Parcel in) {
        super(in);
    }
}
