/* Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker; the served 1.1.9 lacks IntentBuilder, BGAPhotoHelper and onNinePhotoItemExchanged): only the members this app calls. */
package cn.bingoogolapple.photopicker.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Shares a file with the camera app through this app's file provider, declared in the manifest
 * (authority: the package name + ".bga_photo_picker.file_provider"); it keeps the application
 * context when the app starts.
 */
public class BGAPhotoHelper extends FileProvider {
    private static Context app;

    @Override
    public boolean onCreate() {
        app = getContext().getApplicationContext();
        return super.onCreate();
    }

    public static Uri createFileUri(File file) {
        return getUriForFile(app, app.getPackageName() + ".bga_photo_picker.file_provider", file);
    }
}
