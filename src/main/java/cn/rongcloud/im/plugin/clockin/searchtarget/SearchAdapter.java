package cn.rongcloud.im.plugin.clockin.searchtarget;

import android.content.Context;

import java.util.List;

/**
 * The search results' rows, one text each, like the history's.
 */
public class SearchAdapter extends SearchRecordsAdapter {
    public SearchAdapter(Context context, List<String> results) {
        super(context, results);
    }
}
