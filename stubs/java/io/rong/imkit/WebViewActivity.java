/* Stand-in for the RongCloud IM kit (not served by any registry): the kit's web view, for its webview action. */
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Shows the page of the url extra. */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        setContentView(page);
        page.loadUrl(getIntent().getStringExtra("url"));
    }
}
