/*
 * Lets the user enter the target unit for a clock-in visit and returns it to the calling screen,
 * using past entries from RecordsDBUtils as suggestions. onCreate finds the views, binds two
 * adapters over in-place lists, loads the stored history and then registers listeners. Each edit
 * in the search box refills the history list, with every record when the box is empty and similar
 * records otherwise. Tapping a history row fills the box and stores that text again. Submit checks
 * the trimmed text, stores it and finishes with RESULT_OK and the text under the "target" extra.
 */
package cn.rongcloud.im.plugin.clockin.searchtarget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.im.R;
import cn.rongcloud.im.plugin.clockin.view.DefaultTwinklingRefreshLayout;
import cn.rongcloud.im.plugin.clockin.view.EmojiExcludeFilter;
import cn.rongcloud.im.plugin.clockin.view.SymbolFilter;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 打卡搜索拜访单位页
 */
public class SearchTargetActivity extends RxActivity {

    private Activity context;

    private ImageView iv_back;
    private TextView tv_title;
    private RelativeLayout rl_title;

    private ListView lv_search_records;
    private TextView tv_clearall;
    private LinearLayout ll_searchHistory;
    private ListView lv_search;
    private DefaultTwinklingRefreshLayout trl_search;

    private EditText et_search;
    private ImageView iv_delete;

    private TextView tv_submit;

    /**
     * Backs recordsAdapter, so it is only ever changed in place (clear, addAll, reverse) and
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<String> list_searchHistory = new ArrayList<>();
    private List<String> list_search = new ArrayList<>();

    private SearchRecordsAdapter recordsAdapter;
    private RecordsDBUtils dbUtils;

    private SearchAdapter adapter_search;

    /**
     * Holds the last text picked from history or submitted, which is also what gets written to the
     * records store.
     */
    private String parmas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_target);

        context = this;

        // Order matters: bindAdapter must create recordsAdapter before initData calls
        // notifyDataSetChanged on it.
        initView();
        bindAdapter();
        initData();
        setListener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        rl_title = findViewById(R.id.rl_title);

        lv_search_records = findViewById(R.id.lv_search_records);
        tv_clearall = findViewById(R.id.tv_clearall);
        ll_searchHistory = findViewById(R.id.ll_searchHistory);
        lv_search = findViewById(R.id.lv_search);
        trl_search = findViewById(R.id.trl_search);

        et_search = findViewById(R.id.et_search);
        iv_delete = findViewById(R.id.iv_delete);

        tv_submit = findViewById(R.id.tv_submit);

        // Both filters are applied, in this order, to every edit of the search box.
        et_search.setFilters(new InputFilter[]{new EmojiExcludeFilter(), new SymbolFilter()});
    }

    private void initData() {
        dbUtils = new RecordsDBUtils(context);
        list_searchHistory.clear();
        list_searchHistory.addAll(dbUtils.getRecordsList());
        // Shows the stored records in the reverse of the order getRecordsList returns them.
        Collections.reverse(list_searchHistory);
        checkRecordsSize();
        recordsAdapter.notifyDataSetChanged();
    }

    private void bindAdapter() {
        recordsAdapter = new SearchRecordsAdapter(context, list_searchHistory);
        lv_search_records.setAdapter(recordsAdapter);

        adapter_search = new SearchAdapter(context, list_search);
        lv_search.setAdapter(adapter_search);
    }

    private void setListener() {
        trl_search.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }
        });
        tv_clearall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears both the on-screen list and the stored records, then hides the empty
                // history panel directly.
                list_searchHistory.clear();
                dbUtils.deleteAllRecords();
                recordsAdapter.notifyDataSetChanged();
                ll_searchHistory.setVisibility(View.GONE);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs.
                return false;
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which reloads the full history list.
                et_search.setText("");
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (dbUtils != null) {
                    // Any edit hides the result list and shows the history panel. checkRecordsSize
                    // below hides the panel again if the refilled list is empty.
                    trl_search.setVisibility(View.GONE);
                    ll_searchHistory.setVisibility(View.VISIBLE);
                    list_searchHistory.clear();
                    if (TextUtils.isEmpty(s.toString())) {
                        list_searchHistory.addAll(dbUtils.getRecordsList());
                    } else {
                        list_searchHistory.addAll(dbUtils.querySimlarRecord(s.toString()));
                    }
                    Collections.reverse(list_searchHistory);
                    checkRecordsSize();
                    recordsAdapter.notifyDataSetChanged();
                }
            }
        });
        lv_search_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is read before setText because setText triggers afterTextChanged. That
                // clears and refills list_searchHistory, so the position could then point at a
                // different entry.
                parmas = list_searchHistory.get(position);
                et_search.setText(parmas);
                // Moves the cursor to the end of the inserted text.
                et_search.setSelection(et_search.getText().toString().length());
                dbUtils.addRecords(parmas);
            }
        });
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String target = et_search.getText().toString().trim();
                if (TextUtils.isEmpty(target)) {
                    Toast.makeText(SearchTargetActivity.this, "请输入拜访单位", Toast.LENGTH_SHORT).show();
                } else {
                    // For example "123" is refused as all digits and "abc" as all letters. "a1b"
                    // passes, and so does text with non-ASCII letters, since isEnglish only
                    // matches a–z and A–Z.
                    if (isNumeric(target)) {
                        Toast.makeText(SearchTargetActivity.this, "拜访单位不支持纯数字格式", Toast.LENGTH_SHORT).show();
                    } else if (isEnglish(target)) {
                        Toast.makeText(SearchTargetActivity.this, "拜访单位不支持纯字母格式", Toast.LENGTH_SHORT).show();
                    } else {
                        parmas = et_search.getText().toString().trim();
                        dbUtils.addRecords(parmas);
                        Intent intent = new Intent();
                        // The caller reads the chosen unit from the "target" extra of the result
                        // intent.
                        intent.putExtra("target", target);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Walks from the last character back to the first and returns false at the first non-digit.
     * For "12a" it stops at 'a' and returns false. For "123", i drops to -1 and it returns true.
     * An empty string returns true right away, so callers must check for empty text first, as the
     * submit handler does.
     */
    public static boolean isNumeric(String str) {
        int i = str.length();
        do {
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

    /**
     * True only for one or more ASCII letters. An empty string returns false.
     */
    public static boolean isEnglish(String charaString) {
        return charaString.matches("[a-zA-Z]+");
    }

    /**
     * Keeps the history panel hidden whenever the list is empty.
     */
    private void checkRecordsSize() {
        if (list_searchHistory.size() == 0) {
            ll_searchHistory.setVisibility(View.GONE);
        } else {
            ll_searchHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores non-empty trimmed text, swaps the history panel for the result list and starts a
     * refresh on it. Empty text leaves the screen unchanged.
     */
    private void toClickSearch() {
        parmas = et_search.getText().toString().trim();
        if (!TextUtils.isEmpty(parmas)) {
            dbUtils.addRecords(parmas);
            ll_searchHistory.setVisibility(View.GONE);
            trl_search.setVisibility(View.VISIBLE);
            trl_search.startRefresh();
        }
    }

}
