/*
 * Receives WeChat's callbacks. onCreate and onNewIntent both hand the current intent to the SDK,
 * which calls back onReq or onResp. Each of those paths closes the activity, and so does an intent
 * the SDK does not accept.
 */
package com.mirovio.business.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.mirovio.business.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat returns to this app: hands WeChat's intent to the SDK, tells the user how a
 * response ended, and closes. The app id is the setting wechat_app_id.
 */
public class EntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id), false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when this activity is reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // A false result means no callback will follow, so the activity closes at once.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        String result;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "操作成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "操作已取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "授权被拒绝";
                break;
            default:
                // Any other code appears as a number, so a code of 7 reads 操作失败（7）.
                result = "操作失败（" + resp.errCode + "）";
                break;
        }
        // The toast stays on screen after finish.
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        finish();
    }
}
