/* Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker; the served 1.1.9 lacks IntentBuilder, BGAPhotoHelper and onNinePhotoItemExchanged): only the members this app calls. */
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Up to nine photos in a row, each with a delete mark, then an add tile while there is room. Taps
 * go to the delegate; reordering by drag is not offered here.
 */
public class BGASortableNinePhotoLayout extends LinearLayout {
    private static final int MAX_ITEM_COUNT = 9;
    private final ArrayList<String> data = new ArrayList<>();
    private Delegate delegate;

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Always nine in this stub, which reads none of the layout's XML attributes; in the library
     * the maximum can be set through an attribute or setMaxItemCount.
     */
    public int getMaxItemCount() {
        return MAX_ITEM_COUNT;
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> photos) {
        data.clear();
        addMoreData(photos);
    }

    public void addMoreData(ArrayList<String> photos) {
        for (String photo : photos) {
            if (data.size() < MAX_ITEM_COUNT) data.add(photo);
        }
        refresh();
    }

    public void removeItem(int position) {
        data.remove(position);
        refresh();
    }

    private void refresh() {
        removeAllViews();
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            FrameLayout item = new FrameLayout(getContext());
            ImageView photo = new ImageView(getContext());
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(new File(data.get(i))).into(photo);
            photo.setOnClickListener(v -> {
                if (delegate != null) delegate.onClickNinePhotoItem(this, v, position, data.get(position), data);
            });
            TextView delete = tile("×", Color.RED);
            delete.setOnClickListener(v -> {
                if (delegate != null) delegate.onClickDeleteNinePhotoItem(this, v, position, data.get(position), data);
            });
            item.addView(photo, new FrameLayout.LayoutParams(size, size));
            item.addView(delete, new FrameLayout.LayoutParams(size / 3, size / 3, Gravity.TOP | Gravity.END));
            addView(item, new LayoutParams(size, size));
        }
        if (data.size() < MAX_ITEM_COUNT) {
            TextView add = tile("+", Color.GRAY);
            add.setOnClickListener(v -> {
                if (delegate != null) delegate.onClickAddNinePhotoItem(this, v, data.size(), data);
            });
            addView(add, new LayoutParams(size, size));
        }
    }

    private TextView tile(String text, int color) {
        TextView tile = new TextView(getContext());
        tile.setText(text);
        tile.setGravity(Gravity.CENTER);
        tile.setTextColor(Color.WHITE);
        tile.setBackgroundColor(color);
        return tile;
    }

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout layout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout layout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout layout, View view, int position, String model, ArrayList<String> models);

        /**
         * This stub never calls this method; the library calls it when a photo is dragged to
         * another place.
         */
        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout layout, int fromPosition, int toPosition, ArrayList<String> models);
    }
}
