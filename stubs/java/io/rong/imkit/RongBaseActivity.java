/* Stand-in for the RongCloud IM kit (not served by any registry): only the members this app calls. */
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A screen under the kit's action bar (back, title, search, ok); setContentView fills the part below it. */
public class RongBaseActivity extends Activity {
    protected View searchButton;
    private ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.rc_base_activity);
        container = findViewById(R.id.rc_content);
        searchButton = findViewById(R.id.rc_search);
        findViewById(R.id.rc_action_bar_back).setOnClickListener(v -> finish());
    }

    @Override
    public void setContentView(int layoutResID) {
        container.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, container);
    }
}
