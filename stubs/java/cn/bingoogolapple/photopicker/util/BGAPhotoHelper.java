/* Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker; the served 1.1.9 lacks IntentBuilder, BGAPhotoHelper and onNinePhotoItemExchanged): only the members this app calls. */
package cn.bingoogolapple.photopicker.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Shares files under external storage with the camera app as content URIs of this provider,
 * declared in the manifest (authority: the package name + ".bga_photo_picker.file_provider");
 * it keeps the application context when the app starts.
 */
public class BGAPhotoHelper extends ContentProvider {
    private static Context app;

    @Override
    public boolean onCreate() {
        app = getContext().getApplicationContext();
        return true;
    }

    public static Uri createFileUri(File file) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = file.getAbsolutePath();
        if (!path.startsWith(root + "/")) {
            throw new IllegalArgumentException(file + " is not under external storage");
        }
        return new Uri.Builder().scheme("content").authority(app.getPackageName() + ".bga_photo_picker.file_provider")
                .encodedPath(path.substring(root.length())).build();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(Environment.getExternalStorageDirectory(), uri.getPath()), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
