/*
 * Holds one shared writable connection to the event table and offers insert, read-and-mark and
 * delete steps that form a hand-off. New events are tagged UNDOWNLOAD, queryEvent returns them and
 * retags them DOWNLOAD, and deleteEvent then removes the DOWNLOAD rows. The methods are static but
 * use the connection opened in the constructor, so getInstance must have run before any of them.
 */
package sept.buriedtrack.nativecode;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DBOperation {
    static DBHelper mHelper;
    static SQLiteDatabase mDatabase;
    private static DBOperation dbOperation = null;

    private DBOperation(Context cxt) {
        mHelper = new DBHelper(cxt);
        mDatabase = mHelper.getWritableDatabase(); // 只有调用了这行代码数据库才会自动被更新
    }

    public synchronized static void init(Context cxt) {
        if (dbOperation == null) {
            dbOperation = new DBOperation(cxt);
        }
    }

    public static synchronized DBOperation getInstance(Context cxt) {
        if (dbOperation == null) {
            init(cxt);
        }
        return dbOperation;
    }


    public static void setEvent(String event) {
        ContentValues values = new ContentValues();
        values.put(DBHelper.EVENT,event);
        values.put(DBHelper.TAG,DBHelper.UNDOWNLOAD);
        mDatabase.insert(DBHelper.TABLE_NAME, null, values);
        Log.e("DB","插入成功");
    }

    //查询上传

    public static String queryEvent() {
        List<String> events = new ArrayList<>();
        // No selection is given, so every row comes back whatever its tag, including rows already
        // marked downloaded.
        Cursor cursor = mDatabase.query(DBHelper.TABLE_NAME, null, null, null, null, null, null);
        int eventIndex = cursor.getColumnIndex(DBHelper.EVENT);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            String event = cursor.getString(eventIndex);
            events.add(event);
        }
        cursor.close();

        //上传成功数据
        for (int i = 0; i < events.size(); i++){
            // Matches rows by event text, so identical event strings are all retagged by one call.
            updata(events.get(i));
        }
        Log.e("DB","查询成功" + events.size()  + " 结果:" + events.toString());
        // List.toString joins the stored strings as "[a, b]"; with no rows the result is "[]".
        return events.toString();
    }


    //更新

    private static void updata( String event) {
        ContentValues values = new ContentValues();
        values.put(DBHelper.TAG,DBHelper.DOWNLOAD);
        mDatabase.update(DBHelper.TABLE_NAME,values,DBHelper.EVENT + " = ?",new String[] { event });
    }




    //删除
    public static void deleteEvent() {
        mDatabase.delete(DBHelper.TABLE_NAME,DBHelper.TAG + " = ?",new String[]{DBHelper.DOWNLOAD});
            Log.e("DB","删除成功");
    }
}
