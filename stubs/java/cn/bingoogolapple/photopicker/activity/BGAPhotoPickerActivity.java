/* Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker; the served 1.1.9 lacks IntentBuilder, BGAPhotoHelper and onNinePhotoItemExchanged): only the members this app calls. */
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/** The photo picker; only the reading of its result is used here. */
public class BGAPhotoPickerActivity extends Activity {
    static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";

    /** The paths the picker returned (none for no result). */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        ArrayList<String> photos = intent == null ? null : intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        return photos == null ? new ArrayList<>() : photos;
    }
}
