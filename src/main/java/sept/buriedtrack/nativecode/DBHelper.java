/*
 * Opens the app's event SQLite database and creates its single table. Each row holds an event text
 * and a tag column marking whether the row has been handed to the JavaScript side (DOWNLOAD) or
 * not yet (UNDOWNLOAD).
 */
package sept.buriedtrack.nativecode;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    // 数据库的名称
    public static final String DB_NAME = "event_database.db";
    // 数据库的版本号
    public static final int DB_VERSION = 1;

    public static final String TABLE_NAME = "eventdb";

    public static final String TAG = "tag";
    public static final String DOWNLOAD = "download";
    public static final String UNDOWNLOAD = "undownload";

    public static final String EVENT = "event";


    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table " + TABLE_NAME + "(_id integer primary key autoincrement, " + TAG + " varchar, " + EVENT + " varchar)";
        db.execSQL(sql);
    }

    /**
     * Does nothing, so raising DB_VERSION keeps the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
