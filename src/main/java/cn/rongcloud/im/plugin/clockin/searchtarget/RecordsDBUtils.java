/*
 * Stores the visit-target search history in one SQLite table. The autoincrement _id records
 * insertion order, and every read sorts by it. addRecords deletes an equal text before inserting
 * it again, so a reused text moves to the end of the list.
 */
package cn.rongcloud.im.plugin.clockin.searchtarget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The visit-target search history, in SQLite: one row a text, oldest first; using a text again
 * makes it the newest.
 */
public class RecordsDBUtils extends SQLiteOpenHelper {
    private static final String TABLE = "records";

    public RecordsDBUtils(Context context) {
        super(context, "search_records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, name text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<String> getRecordsList() {
        // All rows, oldest first.
        return query(null, null);
    }

    /** The records that contain the text. */
    public List<String> querySimlarRecord(String text) {
        // The text is a bound argument wrapped in %, so "ab" matches "xaby"; SQLite's LIKE ignores
        // case for ASCII letters.
        return query("name like ?", new String[]{"%" + text + "%"});
    }

    public void addRecords(String text) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first keeps each text to a single row; the new row gets a higher _id, which
        // makes it the newest.
        db.delete(TABLE, "name = ?", new String[]{text});
        ContentValues values = new ContentValues();
        values.put("name", text);
        db.insert(TABLE, null, values);
    }

    public void deleteAllRecords() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    private List<String> query(String selection, String[] args) {
        List<String> records = new ArrayList<>();
        // Sorting by _id gives insertion order, and try-with-resources closes the cursor even if
        // reading fails.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"name"}, selection, args, null, null, "_id")) {
            while (cursor.moveToNext()) {
                records.add(cursor.getString(0));
            }
        }
        return records;
    }
}
