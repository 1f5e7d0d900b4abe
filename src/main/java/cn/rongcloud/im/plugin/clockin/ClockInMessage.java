/*
 * Carries a check-in as a chat message: a location (latitude, longitude, place name), an optional
 * image given as a base64 string or a Uri, and text fields such as name, address, client, note,
 * role, area, picture count, a GUID and the signer's avatar URL. encode turns the fields into JSON
 * bytes, and the byte-array constructor reads them back, skipping keys that are absent. obtain
 * builds a new message for sending. writeToParcel and the Parcel constructor copy the same fields
 * in a fixed order so the message can travel inside an Intent.
 */
package cn.rongcloud.im.plugin.clockin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到消息
 */
@MessageTag(value = "QT:SignMsg", flag = 3)
@DestructionTag
public final class ClockInMessage extends MessageContent {
    private static final String TAG = "== ClockInMessage";
    /**
     * Latitude and longitude are always written by encode, and they are the only keys the
     * byte-array constructor requires.
     */
    double latitude;
    double longitude;

    String POIName;
    /**
     * Image as base64 text. When it is non-empty it takes precedence over mImgUri for the JSON
     * "content" key, and encode clears it after each call.
     */
    String thumbNailsBase64;
    Uri mImgUri;

    String name,address,client;
    long timeStamp;
    String note;
    int picCount;
    String role;
    String area;
    /**
     * Free-form extra string. encode writes it only when it is non-empty, and the parcel form
     * carries it as its last value.
     */
    protected String extra;
    String signGuid;
    String signUserAvatarUrl;
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Rebuilds a message through the Parcel constructor, so the reads follow the order used by
     * writeToParcel.
     */
    public static final Parcelable.Creator<ClockInMessage> CREATOR = new Parcelable.Creator<ClockInMessage>() {
        @Override
        public ClockInMessage createFromParcel(Parcel source) {
            return new ClockInMessage(source);
        }

        @Override
        public ClockInMessage[] newArray(int size) {
            return new ClockInMessage[size];
        }
    };
    /**
     * Builds one JSON object. Optional strings are added only when non-empty, while latitude,
     * longitude, timeStamp, picCount and the burn flag and duration are always written; a zero
     * timeStamp still appears as 0.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Only one image form goes out under "content": a non-empty base64 string wins,
            // otherwise a non-null Uri is written in its string form. With neither, the key is
            // left out.
            if (!TextUtils.isEmpty(thumbNailsBase64))
                jsonObj.put("content", thumbNailsBase64);
            else if(mImgUri!=null){
                jsonObj.put("content", mImgUri);
            }
            jsonObj.put("latitude", latitude);
            jsonObj.put("longitude", longitude);

            if (!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra",getExtra());

            if(!TextUtils.isEmpty(POIName))
                jsonObj.put("POIName", POIName);


            if(!TextUtils.isEmpty(name))
                jsonObj.put("name", name);
            if(!TextUtils.isEmpty(address))
                jsonObj.put("address", address);
            if(!TextUtils.isEmpty(client))
                jsonObj.put("client", client);
            jsonObj.put("timeStamp",timeStamp);
            if(!TextUtils.isEmpty(note))
                jsonObj.put("note", note);
            jsonObj.put("picCount",picCount);
            if(!TextUtils.isEmpty(role))
                jsonObj.put("role", role);
            if(!TextUtils.isEmpty(area))
                jsonObj.put("area", area);

            if(!TextUtils.isEmpty(signGuid))
                jsonObj.put("signGuid", signGuid);

            if(!TextUtils.isEmpty(signUserAvatarUrl))
                jsonObj.put("signUserAvatarUrl", signUserAvatarUrl);

            // User info comes from the MessageContent base, and putOpt adds it only when it is
            // present.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

            // Destruct settings from the base class travel as isBurnAfterRead and burnDuration,
            // which the byte-array constructor reads back.
            jsonObj.put("isBurnAfterRead",isDestruct());
            jsonObj.put("burnDuration",getDestructTime());

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        // Because the base64 image is cleared after encoding, a second encode call sends the Uri
        // instead, or no content when no Uri is set.
        thumbNailsBase64 = null;
        return jsonObj.toString().getBytes();
    }

    /**
     * Parses the JSON produced by encode. latitude and longitude are read first with getDouble,
     * which throws when either key is missing or not numeric; the exception is logged and every
     * later field keeps its default. Other keys are checked with has before reading, so absent
     * ones leave the field null or zero.
     */
    public ClockInMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setLat(jsonObj.getDouble("latitude"));
            setLng(jsonObj.getDouble("longitude"));
            // Whatever arrives under "content" lands in the base64 field. A Uri sent by encode
            // therefore comes back as a string there, and mImgUri stays null.
            if (jsonObj.has("content"))
                setBase64(jsonObj.optString("content"));
            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));
            // POIName is read without a has check, and optString gives an empty string when the
            // key is absent.
            setPoi(jsonObj.optString("POIName"));

            // A "user" value that is not a JSON object makes getJSONObject throw, which ends the
            // parse and leaves the remaining fields unset.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            if(jsonObj.has("name"))
                setName(jsonObj.optString("name"));
            if(jsonObj.has("address"))
                setAddress(jsonObj.optString("address"));
            if(jsonObj.has("client"))
                setClient(jsonObj.optString("client"));
            if(jsonObj.has("timeStamp"))
                setTimeStamp(jsonObj.optLong("timeStamp"));
            if(jsonObj.has("note"))
                setNote(jsonObj.optString("note"));
            if(jsonObj.has("picCount"))
                setPicCount(jsonObj.optInt("picCount"));
            if(jsonObj.has("role"))
                setRole(jsonObj.optString("role"));
            if(jsonObj.has("area"))
                setArea(jsonObj.optString("area"));
            if(jsonObj.has("signGuid"))
                setSignGuid(jsonObj.optString("signGuid"));
            if(jsonObj.has("signUserAvatarUrl"))
                setSignUserAvatarUrl(jsonObj.optString("signUserAvatarUrl"));
            if (jsonObj.has("isBurnAfterRead"))
                setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            if (jsonObj.has("burnDuration"))
                setDestructTime(jsonObj.getLong("burnDuration"));

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * Factory for an outgoing check-in. The avatar URL comes first and lands in signUserAvatarUrl,
     * and no image or extra is set.
     */
    public static ClockInMessage obtain(String userAvatorUrl, double latitude, double longitude, String POIName,
                                        String name,String address,String client,long timeStamp,String note,int picCount,String role,String area,String signGuid) {
        return new ClockInMessage(userAvatorUrl,latitude, longitude, POIName,name,address,client,timeStamp,note,picCount,role,area,signGuid);
    }

    private ClockInMessage(String userAvatorUrl,double latitude, double longitude, String POIName,
                             String name,String address,String client,long timeStamp,String note,int picCount,String role,String area,String signGuid) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.POIName = POIName;

        this.name = name;
        this.address = address;
        this.client = client;
        this.timeStamp = timeStamp;
        this.note = note;
        this.picCount = picCount;
        this.role = role;
        this.area = area;
        this.signGuid = signGuid;
        this.signUserAvatarUrl = userAvatorUrl;
    }

    /**
     * Sets only the location, place name and image Uri; all text fields stay null and the numbers
     * stay zero.
     */
    private ClockInMessage(double latitude, double longitude, String POIName, Uri imgUri) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.POIName = POIName;
        this.mImgUri = imgUri;
    }

    public String getSignUserAvatarUrl() {
        return signUserAvatarUrl;
    }

    public void setSignUserAvatarUrl(String signUserAvatarUrl) {
        this.signUserAvatarUrl = signUserAvatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSignGuid() {
        return signGuid;
    }

    public void setSignGuid(String signGuid) {
        this.signGuid = signGuid;
    }

    public double getLat() {
        return latitude;
    }

    public void setLat(double lat) {
        this.latitude = lat;
    }

    public double getLng() {
        return longitude;
    }

    public void setLng(double lng) {
        this.longitude = lng;
    }

    public String getPoi() {
        return POIName;
    }

    public void setPoi(String poi) {
        this.POIName = poi;
    }

    public String getBase64() {
        return thumbNailsBase64;
    }

    public void setBase64(String base64) {
        this.thumbNailsBase64 = base64;
    }

    public Uri getImgUri() {
        return mImgUri;
    }

    public void setImgUri(Uri mImgUri) {
        this.mImgUri = mImgUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes sixteen values in a fixed order that the Parcel constructor must read back the same
     * way, so a new field has to be added at the same position in both. User info and destruct
     * settings are not written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.POIName);
        dest.writeString(this.thumbNailsBase64);
        dest.writeParcelable(this.mImgUri, flags);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.client);
        dest.writeLong(this.timeStamp);
        dest.writeString(this.note);
        dest.writeInt(this.picCount);
        dest.writeString(this.role);
        dest.writeString(this.area);
        dest.writeString(this.signGuid);
        dest.writeString(this.signUserAvatarUrl);
        dest.writeString(this.extra);
    }
    /**
     * Mirror of writeToParcel: each read must match the type and position of the corresponding
     * write. The Uri is read with the framework class loader.
     */
    protected ClockInMessage(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.POIName = in.readString();
        this.thumbNailsBase64 = in.readString();
        this.mImgUri = in.readParcelable(Uri.class.getClassLoader());
        this.name = in.readString();
        this.address = in.readString();
        this.client = in.readString();
        this.timeStamp = in.readLong();
        this.note = in.readString();
        this.picCount = in.readInt();
        this.role = in.readString();
        this.area = in.readString();
        this.signGuid = in.readString();
        this.signUserAvatarUrl = in.readString();
        this.extra = in.readString();
    }
}
