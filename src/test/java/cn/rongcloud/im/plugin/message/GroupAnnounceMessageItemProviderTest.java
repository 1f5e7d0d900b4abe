/*
 * Checks the IM kit's row template for GroupAnnounceMessage: the title, content and bubble of sent
 * and received announcements, and the summary text. bind takes the provider registered with
 * RongIM, inflates a row and binds the message wrapped as a UIMessage, so every check goes through
 * the path the conversation list uses.
 */
package cn.rongcloud.im.plugin.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.im.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupAnnounceMessageItemProviderTest {

    /**
     * The template is cast to the announcement's provider type, hence the unchecked suppression;
     * the content cast fails if the message holds another kind.
     */
    @SuppressWarnings("unchecked")
    private View bind(Message message) {
        Application app = RuntimeEnvironment.getApplication();
        IContainerItemProvider.MessageProvider<GroupAnnounceMessage> provider =
                RongIM.getInstance().getMessageTemplate(GroupAnnounceMessage.class);
        View row = provider.newView(app, null);
        provider.bindView(row, 0, (GroupAnnounceMessage) message.getContent(), UIMessage.obtain(message));
        return row;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sentAndReceivedAnnouncementsBindTheirBubbleTitleAndContent() {
        // sent through the IM kit and read back from its store, as the conversation shows it
        RongIM.getInstance().sendMessage(Message.obtain("g1", Conversation.ConversationType.GROUP,
                new GroupAnnounceMessage("Outing", "Friday at 3")), null, null, null);
        // The sent message is read back from history, so the kit sets its direction; index 0 is
        // the message just sent to g1.
        List<Message> history = RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, "g1");
        View sent = bind(history.get(0));
        assertEquals("Outing", text(sent, R.id.tv_title));
        assertEquals("Friday at 3", text(sent, R.id.tv_content));
        // A sent row uses the right-hand announcement bubble.
        assertEquals(io.rong.imkit.R.drawable.rc_ic_bubble_right_announce,
                shadowOf(sent.findViewById(R.id.rc_layout).getBackground()).getCreatedFromResId());

        // An empty title is shown as 本群公告, and a received row uses the left-hand bubble.
        Message received = Message.obtain("g1", Conversation.ConversationType.GROUP, new GroupAnnounceMessage("", "No title"));
        received.setMessageDirection(Message.MessageDirection.RECEIVE);
        View row = bind(received);
        assertEquals("本群公告", text(row, R.id.tv_title));
        assertEquals("No title", text(row, R.id.tv_content));
        assertEquals(io.rong.imkit.R.drawable.rc_ic_bubble_left_announce,
                shadowOf(row.findViewById(R.id.rc_layout).getBackground()).getCreatedFromResId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void summaryIsTheAnnouncementLabel() {
        IContainerItemProvider.MessageProvider<GroupAnnounceMessage> provider =
                RongIM.getInstance().getMessageTemplate(GroupAnnounceMessage.class);
        // The summary is the fixed label 群公告 in brackets, whatever the title and content.
        assertEquals("[群公告]", provider.getContentSummary(RuntimeEnvironment.getApplication(),
                new GroupAnnounceMessage("t", "c")).toString());
    }
}
