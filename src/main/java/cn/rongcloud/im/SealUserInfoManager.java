package cn.rongcloud.im;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.rongcloud.im.db.Friend;

/**
 * The users the app knows, kept in its SQLite database (table friend). init runs once the
 * Application starts.
 */
public class SealUserInfoManager {
    private static SealUserInfoManager instance;
    private final SQLiteOpenHelper helper;

    private SealUserInfoManager(Context context) {
        helper = new SQLiteOpenHelper(context, "friends.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table friend (userId text primary key, name text, portraitUri text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized void init(Context context) {
        instance = new SealUserInfoManager(context.getApplicationContext());
    }

    public static SealUserInfoManager getInstance() {
        return instance;
    }

    /** The friend with this id, or null. */
    public Friend getFriendByID(String userId) {
        try (Cursor cursor = helper.getReadableDatabase().query("friend", new String[]{"portraitUri"},
                "userId = ?", new String[]{userId}, null, null, null)) {
            return cursor.moveToFirst() ? new Friend(cursor.getString(0)) : null;
        }
    }

    /** The friend's portrait address, or null for no friend. */
    public String getPortraitUri(Friend friend) {
        return friend == null ? null : friend.getPortraitUri();
    }
}
