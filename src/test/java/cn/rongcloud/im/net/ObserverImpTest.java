/*
 * Checks how ObserverImp routes a response envelope, using an HTTP test server whose base URL
 * reaches RetrofitHelp through a system property. A status of 200 must reach _onSuccess, any other
 * status must reach _onFail with that status and message, and a refused connection must reach
 * _onFail with -100; the tests also check the toasts and the loading dialog. call() subscribes on
 * an io thread, observes on the main looper and records the callback into data, failMessage or
 * failStatus, then waitFor drives the looper until one of them is set.
 */
package cn.rongcloud.im.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import cn.rongcloud.im.bean.RsMyInfo;

import com.sun.net.httpserver.HttpExchange;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.AttendanceServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ObserverImpTest {
    private Activity activity;
    private StandInServer server;
    /**
     * The three result fields start null in each test because JUnit makes a fresh instance per
     * test method; call() waits on that.
     */
    private Object data;
    private String failMessage;
    private Integer failStatus;

    @Before
    public void setUp() throws IOException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = new AttendanceServer(0).start();
        System.setProperty(RetrofitHelp.BASE_URL_SETTING, server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the main looper, a frame at a time, until done (or 10 s pass): answers from other
     * threads and layout passes arrive through it.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        // Runs whatever is already queued before the first check, so a result that has already
        // been delivered ends the wait at once.
        shadowOf(Looper.getMainLooper()).idle();
        // Each round sleeps 10 ms of real time so io threads can progress, then advances the
        // looper's clock 16 ms; at the deadline, after at most about 1000 rounds, it returns
        // quietly and leaves the failing to the caller's asserts.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    private <T> void call(Observable<ResponseBean<T>> call, boolean progress, boolean toastWhenError) throws InterruptedException {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverImp<T>(activity, progress, false, toastWhenError) {
            @Override
            public void _onSuccess(T value) {
                data = value;
            }

            @Override
            public void _onFail(String errorMsg, int status) {
                failMessage = errorMsg;
                failStatus = status;
            }
        });
        // Returns once either callback has fired; a caller that reuses the fields must reset them
        // first, as the 403 test does.
        waitFor(() -> data != null || failStatus != null);
    }

    /** A server that answers every path with this envelope. */
    private void answerEverythingWith(int status, String message) throws IOException {
        // The old server is stopped and the property repointed, so APIs created afterwards reach
        // the new one.
        server.stop();
        server = new StandInServer(0) {
            @Override
            protected void handle(HttpExchange exchange, String path, byte[] body) throws IOException {
                // The envelope always goes out with HTTP 200, so the status lives only in the
                // body; message is spliced in unescaped and must hold no quote or backslash.
                send(exchange, 200, "application/json", ("{\"status\":" + status + ",\"message\":\"" + message + "\"}").getBytes());
            }
        }.start();
        System.setProperty(RetrofitHelp.BASE_URL_SETTING, server.baseUrl());
    }

    @Test
    public void status200HandsTheDataOnWhileTheLoadingDialogShows() throws Exception {
        call(RetrofitHelp.createAPI(RequestService.class).GetUserInfo(), true, true);
        assertEquals("张三", ((RsMyInfo) data).getName());
        assertEquals("浦东", ((RsMyInfo) data).getAreaName().get(0).get(1));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof MyLoadingView);
        assertFalse(loading.isShowing());
        assertTrue(shadowOf(loading).hasBeenDismissed());
    }

    @Test
    public void anotherStatusReachesOnFailWithItsMessageToasted() throws Exception {
        call(RetrofitHelp.createAPI(RequestService.class).GetSignIn("no-such-guid"), false, true);
        assertNull(data);
        assertEquals(404, (int) failStatus);
        assertEquals("签到记录不存在", failMessage);
        assertEquals("签到记录不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void status401AsksToSignInAgain() throws Exception {
        answerEverythingWith(401, "expired");
        call(RetrofitHelp.createAPI(RequestService.class).SignIn(), false, true);
        assertEquals(401, (int) failStatus);
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void status403ToastsOnlyWhenAskedTo() throws Exception {
        answerEverythingWith(403, "forbidden");
        call(RetrofitHelp.createAPI(RequestService.class).SignIn(), false, false);
        assertEquals(403, (int) failStatus);
        assertEquals("forbidden", failMessage);
        assertEquals(0, ShadowToast.shownToastCount());
        // Cleared so the second call's wait doesn't end on the first call's result.
        failStatus = null;
        call(RetrofitHelp.createAPI(RequestService.class).SignIn(), false, true);
        assertEquals("forbidden", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedConnectionReachesOnFailWithMinus100() throws Exception {
        // Stopping the server before the call makes the connection fail.
        server.stop();
        call(RetrofitHelp.createAPI(RequestService.class).GetSignIn("x"), true, true);
        assertEquals(-100, (int) failStatus);
        assertEquals("网络错误", failMessage);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
