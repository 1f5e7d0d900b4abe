/* Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker; the served 1.1.9 lacks IntentBuilder, BGAPhotoHelper and onNinePhotoItemExchanged): only the members this app calls. */
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the photos one at a time (a tap on the photo goes to the next); the box selects or
 * unselects the one shown. Closing returns the selected paths.
 */
public class BGAPhotoPickerPreviewActivity extends Activity {
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    private ArrayList<String> previews;
    private ArrayList<String> selected;
    private int position;
    private ImageView photo;
    private CheckBox choose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        previews = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        selected = new ArrayList<>(BGAPhotoPickerActivity.getSelectedPhotos(getIntent()));
        position = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        photo = new ImageView(this);
        photo.setOnClickListener(v -> show((position + 1) % previews.size()));
        choose = new CheckBox(this);
        choose.setText("选择");
        choose.setOnClickListener(v -> {
            String path = previews.get(position);
            if (choose.isChecked()) {
                if (!selected.contains(path)) selected.add(path);
            } else {
                selected.remove(path);
            }
        });
        layout.addView(choose);
        layout.addView(photo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        show(position);
    }

    private void show(int index) {
        position = index;
        Glide.with(this).load(new File(previews.get(index))).into(photo);
        choose.setChecked(selected.contains(previews.get(index)));
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, selected));
        super.finish();
    }

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return BGAPhotoPickerActivity.getSelectedPhotos(intent);
    }

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, photos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, photos);
            return this;
        }

        /** How many may be chosen: the preview only unselects, so it never goes past it. */
        public IntentBuilder maxChooseCount(int count) {
            return this;
        }

        public IntentBuilder currentPosition(int position) {
            intent.putExtra(EXTRA_CURRENT_POSITION, position);
            return this;
        }

        /** Whether the photo was just taken; the preview looks the same either way. */
        public IntentBuilder isFromTakePhoto(boolean fromTakePhoto) {
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
