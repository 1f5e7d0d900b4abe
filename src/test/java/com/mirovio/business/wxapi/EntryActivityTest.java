/*
 * Checks how the two WeChat entry activities handle a login response and a payment response.
 * answer writes a response into a bundle, adds the token WeChat marks its messages with, and sends
 * it through the SDK's MMessageActV2 to the named entry class in this app's package. The started
 * intent is taken from the application's shadow and used to build that activity, which is expected
 * to show a toast and finish.
 */
package com.mirovio.business.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat's part is played with the SDK's own classes: the response writes itself, the channel opens the entry activity. */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

    /**
     * entryClass is appended to the package name, so it starts with a dot, and type must be that
     * same class for the built activity to match.
     */
    private static Activity answer(BaseResp resp, String entryClass, Class<? extends Activity> type) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token"); // WeChat's mark on what it sends
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + entryClass;
        args.bundle = bundle;
        // The assertion fails if send reports that nothing was sent, before any intent is read.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aSuccessfulLoginIsToldAndCloses() {
        SendAuth.Resp login = new SendAuth.Resp();
        // ERR_OK with an auth code is shown as 操作成功.
        login.errCode = BaseResp.ErrCode.ERR_OK;
        login.code = "auth-code";
        Activity activity = answer(login, ".wxapi.WXEntryActivity", WXEntryActivity.class);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledPaymentIsToldAndCloses() {
        PayResp pay = new PayResp();
        // A user cancel is shown as 操作已取消; no other payment field is set.
        pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity activity = answer(pay, ".wxapi.WXPayEntryActivity", WXPayEntryActivity.class);
        assertEquals("操作已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
