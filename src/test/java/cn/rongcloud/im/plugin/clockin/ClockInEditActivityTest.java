/*
 * Exercises ClockInEditActivity under Robolectric against the attendance test server. setUp starts
 * the server, points RetrofitHelp at it, creates the photo picker's provider, grants camera and
 * storage permissions and launches the activity with a visit's extras. takePhoto plays the camera
 * by writing bytes at the file behind the requested content URI and answering RESULT_OK, and fill
 * types name, phone and note. The tests cover validation toasts, a full submit, a failed upload,
 * and previewing and deleting photos.
 */
package cn.rongcloud.im.plugin.clockin;

import static cn.rongcloud.im.net.ObserverImpTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.rongcloud.im.R;
import cn.rongcloud.im.bean.RsGetSignin;
import cn.rongcloud.im.net.ObserverImp;
import cn.rongcloud.im.net.RequestService;
import cn.rongcloud.im.net.RetrofitHelp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import standin.AttendanceServer;

@RunWith(RobolectricTestRunner.class)
public class ClockInEditActivityTest {
    private AttendanceServer server;
    private ClockInEditActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new AttendanceServer(0);
        server.start();
        System.setProperty(RetrofitHelp.BASE_URL_SETTING, server.baseUrl());
        Robolectric.buildContentProvider(BGAPhotoHelper.class).create(); // Android creates the manifest's providers as the app starts
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClockInEditActivity.class)
                .putExtra("conversationType", Conversation.ConversationType.PRIVATE)
                .putExtra("targetId", "u2")
                .putExtra("visitObject", "上海某某科技有限公司")
                .putExtra("poi", "南京东路人民广场")
                .putExtra("signInTime", 1765000000000L)
                .putExtra("name", "张三")
                .putExtra("role", "销售经理")
                .putExtra("area", "上海浦东");
        // setup() takes the activity through create, start and resume, so its views exist when the
        // tests look them up.
        activity = Robolectric.buildActivity(ClockInEditActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private BGASortableNinePhotoLayout photos() {
        return activity.findViewById(R.id.snpl_moment_add_photos);
    }

    /** Taps the add tile; the camera writes these bytes where it was asked to, and answers OK. */
    private void takePhoto(String content) throws Exception {
        // The add tile is the layout's last child, after any photos already taken.
        photos().getChildAt(photos().getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The content URI's last segment names the file in BGAPhotoPickerTakePhotoA under external
        // storage, where the bytes must land for the activity to find them.
        File file = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhotoA/" + output.getLastPathSegment());
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // A null data intent is enough: with EXTRA_OUTPUT set, the picture is already in the file.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    private void fill(String name, String phone, String note) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_note)).setText(note);
    }

    private List<Message> sent() {
        // Reads what was sent to the private conversation with u2, the target given in the launch
        // extras.
        return RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "u2");
    }

    @Test
    public void eachMissingFieldOrPhotoIsRefused() throws Exception {
        // Each row holds name, phone, note and the toast expected; the rows follow the order of
        // the checks, so each row fills every field before the blank one, and a note of one space
        // counts as empty. The last row fills every field but has no photo.
        String[][] cases = {{"", "138", "visit", "请输入客户姓名"}, {"李", "", "visit", "请输入客户手机号"},
                {"李", "138", " ", "请输入拜访内容"}, {"李", "138", "visit", "请上传照片"}};
        for (String[] c : cases) {
            fill(c[0], c[1], c[2]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the double-tap interval
            activity.findViewById(R.id.tv_submit).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void submitUploadsThePhotosSavesTheSignInAndSendsTheMessageOnce() throws Exception {
        takePhoto("first photo");
        takePhoto("second photo");
        assertEquals(2, photos().getData().size());
        fill("李四", "13800000000", "介绍新产品");
        activity.findViewById(R.id.tv_submit).performClick();
        activity.findViewById(R.id.tv_submit).performClick(); // a second tap within the interval does nothing more
        // Finishing marks the end of the submit; the toast and the sent message are checked once
        // it is reached.
        waitFor(activity::isFinishing);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        List<Message> messages = sent();
        assertEquals(1, messages.size());
        ClockInMessage message = (ClockInMessage) messages.get(0).getContent();
        // The three fields are joined with "||" into the message's note, in the order name, phone,
        // note.
        assertEquals("李四||13800000000||介绍新产品", message.getNote());
        assertEquals(2, message.getPicCount());
        assertEquals("上海某某科技有限公司", message.getClient());

        // the server keeps the record under the message's guid, its photos in the order taken
        RsGetSignin[] record = new RsGetSignin[1];
        RetrofitHelp.createAPI(RequestService.class).GetSignIn(message.getSignGuid())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverImp<RsGetSignin>(activity) {
                    @Override
                    public void _onSuccess(RsGetSignin data) {
                        record[0] = data;
                    }

                    @Override
                    public void _onFail(String errorMsg, int status) {
                    }
                });
        waitFor(() -> record[0] != null);
        List<String> imgs = record[0].getData().getImgs();
        assertEquals(2, imgs.size());
        // Each image URL is opened and its bytes compared to what takePhoto wrote, showing that
        // the upload kept the content.
        try (InputStream first = new URL(imgs.get(0)).openStream(); InputStream second = new URL(imgs.get(1)).openStream()) {
            assertArrayEquals("first photo".getBytes(StandardCharsets.UTF_8), first.readAllBytes());
            assertArrayEquals("second photo".getBytes(StandardCharsets.UTF_8), second.readAllBytes());
        }
    }

    @Test
    public void aFailedUploadIsToldAndNothingIsSent() throws Exception {
        takePhoto("photo");
        fill("李四", "13800000000", "介绍新产品");
        // Stopped after the photo and fields are ready, so only the submit's network calls fail.
        server.stop();
        activity.findViewById(R.id.tv_submit).performClick();
        // Waits for this exact toast; the same assert follows, so a timeout fails showing the
        // toast that was actually shown.
        waitFor(() -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片上传失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sent().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPhotoCanBePreviewedUnselectedOrDeleted() throws Exception {
        takePhoto("one");
        takePhoto("two");
        takePhoto("three");
        // delete the first
        ((ViewGroup) photos().getChildAt(0)).getChildAt(1).performClick();
        assertEquals(2, photos().getData().size());
        assertTrue(photos().getData().get(0).endsWith(".jpg"));
        // The photo that should remain once the first of the two is unselected in the preview.
        String kept = photos().getData().get(1);

        // preview the first of the two left and unselect it
        ((ViewGroup) photos().getChildAt(0)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        BGAPhotoPickerPreviewActivity previewer = Robolectric.buildActivity(BGAPhotoPickerPreviewActivity.class, preview.intent).setup().get();
        // The checkbox is the first child of the preview layout's root, and it starts checked
        // because the photo is selected.
        CheckBox choose = (CheckBox) ((ViewGroup) ((ViewGroup) previewer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(choose.isChecked());
        choose.performClick();
        previewer.finish();
        // The preview's own result code and intent are handed back as the activity's result, as
        // Android would do on finish.
        shadowOf(activity).receiveResult(preview.intent, shadowOf(previewer).getResultCode(), shadowOf(previewer).getResultIntent());
        assertEquals(List.of(kept), photos().getData());
    }
}
