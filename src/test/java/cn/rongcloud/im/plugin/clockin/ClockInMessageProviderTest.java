/*
 * Tests ClockInMessage and the message provider RongIM has registered for it. message(signGuid)
 * builds one fixed sample sign-in: avatar, coordinates, place, user, address, client, time, a note
 * of name||phone||content, two pictures, role and area; provider() looks up the registered
 * template, and text() reads a TextView in a row. The tests cover encode, decode and parcel round
 * trips, row binding in both directions, the long-press menu, and a tap that opens
 * ClockInDetailActivity with photos fetched from the attendance test server.
 */
package cn.rongcloud.im.plugin.clockin;

import static cn.rongcloud.im.net.ObserverImpTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.net.RequestService;
import cn.rongcloud.im.net.RetrofitHelp;
import cn.rongcloud.im.utils.MyUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import standin.AttendanceServer;

@RunWith(RobolectricTestRunner.class)
public class ClockInMessageProviderTest {

    private static ClockInMessage message(String signGuid) {
        return ClockInMessage.obtain("http://localhost/u1.png", 31.2304, 121.4737, "人民广场", "张三", "人民大道120号",
                "上海某某科技有限公司", 1765000000000L, "李四||13800000000||介绍新产品", 2, "销售经理", "上海浦东", signGuid);
    }

    @SuppressWarnings("unchecked")
    private static IContainerItemProvider.MessageProvider<ClockInMessage> provider() {
        return RongIM.getInstance().getMessageTemplate(ClockInMessage.class);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void encodeDecodeAndParcelKeepTheFields() throws Exception {
        ClockInMessage original = message("g-1");
        original.setBase64("thumb");
        byte[] data = original.encode();
        assertNull(original.getBase64()); // the thumbnail is cleared once encoded
        // Decoding reads every field back from the JSON, including the avatar URL and the guid the
        // message was built with.
        ClockInMessage decoded = new ClockInMessage(data);
        assertEquals("thumb", decoded.getBase64());
        assertEquals(31.2304, decoded.getLat(), 0);
        assertEquals("人民广场", decoded.getPoi());
        assertEquals("上海某某科技有限公司", decoded.getClient());
        assertEquals(1765000000000L, decoded.getTimeStamp());
        assertEquals(2, decoded.getPicCount());
        assertEquals("g-1", decoded.getSignGuid());
        assertEquals("http://localhost/u1.png", decoded.getSignUserAvatarUrl());

        JSONObject withoutPoi = new JSONObject(new String(data));
        // With the POIName key removed, decoding gives an empty place rather than null or an
        // error.
        withoutPoi.remove("POIName");
        assertEquals("", new ClockInMessage(withoutPoi.toString().getBytes()).getPoi());

        Parcel parcel = Parcel.obtain();
        // Set before writing, so the check below shows that the parcel carries the extra too.
        decoded.setExtra("x");
        decoded.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound before CREATOR reads.
        parcel.setDataPosition(0);
        ClockInMessage copy = ClockInMessage.CREATOR.createFromParcel(parcel);
        assertEquals("李四||13800000000||介绍新产品", copy.getNote());
        assertEquals("上海浦东", copy.getArea());
        assertEquals("x", copy.getExtra());
        assertEquals(121.4737, copy.getLng(), 0);
    }

    @Test
    public void sentAndReceivedRowsBindAndSummarize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both directions bind the same texts; only the bubble's background differs.
        for (Message.MessageDirection direction : Message.MessageDirection.values()) {
            Message message = Message.obtain("u2", Conversation.ConversationType.PRIVATE, message("g-1"));
            message.setMessageDirection(direction);
            View row = provider().newView(activity, null);
            provider().bindView(row, 0, (ClockInMessage) message.getContent(), UIMessage.obtain(message));
            // The title joins the user's name and the place; the place and the client fill the two
            // lines below it.
            assertEquals("张三在人民广场签到", text(row, R.id.tv_title_clockin));
            assertEquals("人民广场", text(row, R.id.tv_clockmessage));
            assertEquals("上海某某科技有限公司", text(row, R.id.tv_tosee));
            assertEquals(MyUtils.getTimeFormat(1765000000000L), text(row, R.id.tv_time));
            // Only the part after the second "||" is shown, which is the visit content.
            assertEquals("介绍新产品", text(row, R.id.tv_note));
            assertEquals("销售经理  上海浦东", text(row, R.id.tv_job));
            assertEquals("2张图片", text(row, R.id.tv_picCount));
            View bubble = row.findViewById(R.id.layout_clockmessage);
            assertEquals(direction == Message.MessageDirection.SEND ? R.drawable.icon_chatbg : R.drawable.icon_chatbg_left,
                    shadowOf(bubble.getBackground()).getCreatedFromResId());
            assertTrue(bubble.getLayoutParams() instanceof LinearLayout.LayoutParams);

            ClockInMessage shortNote = message("g-2"); // the recycled row shows no earlier note
            shortNote.setNote("李四||13800000000");
            // This note has only two "||" parts, so there is no content part to show.
            provider().bindView(row, 0, shortNote, UIMessage.obtain(message));
            assertEquals("", text(row, R.id.tv_note));
        }
        // The list summary puts [签到] before the same title the row shows.
        assertEquals("[签到]张三在人民广场签到", provider().getContentSummary(activity, message("g-1")).toString());
    }

    @Test
    public void aLongPressListsTheActionsWithoutRecallAndRunsTheChosenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sent and read back from the history, so the long press acts on the stored message that
        // the delete must remove.
        RongIM.getInstance().sendMessage(Message.obtain("u2", Conversation.ConversationType.PRIVATE, message("g-1")), "[签到]", null, null);
        Message sent = RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "u2").get(0);
        View row = provider().newView(activity, null);
        provider().onItemLongClick(row, 0, (ClockInMessage) sent.getContent(), UIMessage.obtain(sent));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView options = dialog.getListView();
        // One entry only: the menu offers deletion and no recall for this message.
        assertEquals(1, options.getAdapter().getCount());
        assertEquals("删除消息", options.getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(0);
        // Choosing the entry removes the message, leaving the conversation's history empty.
        assertTrue(RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "u2").isEmpty());
    }

    @Test
    public void aTapOpensTheDetailScreenWithTheSignInAndItsFetchedPhotos() throws Exception {
        // This test starts its own server, since the other tests start none, and stops it in
        // finally even when an assert fails.
        AttendanceServer server = new AttendanceServer(0);
        server.start();
        System.setProperty(RetrofitHelp.BASE_URL_SETTING, server.baseUrl());
        try {
            RequestService api = RetrofitHelp.createAPI(RequestService.class);
            // Two pictures are uploaded first; the keys the server returns are saved with the
            // sign-in, joined by a comma.
            String first = upload(api, "p1"), second = upload(api, "p2");
            // blockingFirst waits on the test thread; the guid comes from the saved record, so the
            // detail screen can fetch its photos by it.
            String guid = api.SaveSignIn("上海某某科技有限公司", "人民广场", "1765000000000", "李四||138||介绍新产品",
                    first + "," + second, "上海市", "上海市", "黄浦区").blockingFirst().getData().getData().getGuid();

            Activity conversation = Robolectric.buildActivity(Activity.class).setup().get();
            View row = provider().newView(conversation, null);
            provider().onItemClick(row, 0, message(guid), null);
            Intent intent = shadowOf(conversation).getNextStartedActivity();
            assertEquals(ClockInDetailActivity.class.getName(), intent.getComponent().getClassName());

            ClockInDetailActivity detail = Robolectric.buildActivity(ClockInDetailActivity.class, intent).setup().get();
            assertEquals("张三", text(detail.getWindow().getDecorView(), R.id.tv_name));
            assertEquals("上海某某科技有限公司", text(detail.getWindow().getDecorView(), R.id.tv_client));
            assertEquals("介绍新产品", text(detail.getWindow().getDecorView(), R.id.tv_note));
            assertEquals("销售经理  上海浦东", text(detail.getWindow().getDecorView(), R.id.tv_job));
            LinearLayout photos = detail.findViewById(R.id.ll_photos);
            // The photos arrive from the server after setup, so the looper is driven until both
            // have been added.
            waitFor(() -> photos.getChildCount() == 2);
            assertEquals(2, photos.getChildCount());
        } finally {
            server.stop();
        }
    }

    private static String upload(RequestService api, String content) {
        // The file's bytes are the content string itself; the file is named content plus .jpg and
        // sent as the "file" form field.
        RequestBody file = RequestBody.create(MediaType.parse("multipart/form-data"), content);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", content + ".jpg", file);
        // blockingFirst waits for the upload on the calling thread; the returned key is what
        // SaveSignIn takes as an image.
        return api.uploadImg(Collections.singletonList(part)).blockingFirst().getData().getKey();
    }
}
