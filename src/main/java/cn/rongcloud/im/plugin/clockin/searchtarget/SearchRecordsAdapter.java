package cn.rongcloud.im.plugin.clockin.searchtarget;

import android.content.Context;
import android.widget.ArrayAdapter;

import cn.rongcloud.im.R;

import java.util.List;

/**
 * The search history's rows, one text each; it shows the caller's list itself.
 */
public class SearchRecordsAdapter extends ArrayAdapter<String> {
    public SearchRecordsAdapter(Context context, List<String> records) {
        super(context, R.layout.item_search_text, R.id.tv_text, records);
    }
}
