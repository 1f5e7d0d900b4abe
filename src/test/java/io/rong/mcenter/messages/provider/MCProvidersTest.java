/*
 * Checks the message-centre row providers as the app wires them up. Each content is sent through
 * RongIM into the SYSTEM conversation "mc" and read back from history. It is then bound through
 * the provider that RongIM returns for its class, so the stored round trip and the registration
 * both take part. Rows are read by view id and summaries are compared as strings. Taps are checked
 * through Robolectric's record of activities started from the test activity.
 */
package io.rong.mcenter.messages.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.WebViewActivity;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.mcenter.R;
import io.rong.mcenter.messages.MCInteractionComment;
import io.rong.mcenter.messages.MCInteractionFollowed;
import io.rong.mcenter.messages.MCInteractionLiked;
import io.rong.mcenter.messages.MCOfficialUpgrade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MCProvidersTest {
    /**
     * Context for newView and the activity that taps start from; setUp rebuilds it before each
     * test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The provider the Application registered for this content, its row bound to the content read back from the IM store. */
    @SuppressWarnings("unchecked")
    private <K extends MessageContent> View bind(K content) {
        // Sending and reading back makes the row show what came out of the store rather than the
        // object built here; the three trailing arguments are null.
        RongIM.getInstance().sendMessage(Message.obtain("mc", Conversation.ConversationType.SYSTEM, content), null, null, null);
        List<Message> history = RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM, "mc");
        // The last entry is taken as the message just sent, so this depends on the order in which
        // the store lists history.
        Message stored = history.get(history.size() - 1);
        // The provider is looked up by the content's runtime class, the same key the list uses.
        IContainerItemProvider.MessageProvider<K> provider = RongIM.getInstance().getMessageTemplate(content.getClass());
        View row = provider.newView(activity, null);
        // Position 0 and the null parent of newView are arbitrary; the cast is unchecked because
        // history only gives MessageContent.
        provider.bindView(row, 0, (K) stored.getContent(), UIMessage.obtain(stored));
        return row;
    }

    /**
     * A lookup without sending, for the summary and click calls, which take the content directly.
     */
    @SuppressWarnings("unchecked")
    private <K extends MessageContent> IContainerItemProvider.MessageProvider<K> provider(K content) {
        return RongIM.getInstance().getMessageTemplate(content.getClass());
    }

    /**
     * A missing id ends in a NullPointerException, and a view that is not a TextView ends in a
     * ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void interactionRowsBindTheActorAndSummarizeWithTheirName() {
        // The same actor in all three kinds; only the liked one has a portrait, a file URL that
        // does not exist, and the links cover http, a custom scheme and none.
        MessageContent[] messages = {
                new MCInteractionComment("Lin", "", "http://127.0.0.1/post/1"),
                new MCInteractionFollowed("Lin", "", "app://user/2"),
                new MCInteractionLiked("Lin", "file:///no/such/portrait.png", "")};
        // Titles in the order of messages; the summary is the name, a space and the title, e.g.
        // "Lin 评论了你".
        String[] texts = {"评论了你", "关注了你", "赞了你"};
        for (int i = 0; i < messages.length; i++) {
            View row = bind(messages[i]);
            assertEquals("Lin", text(row, R.id.tv_name));
            assertEquals(texts[i], text(row, R.id.tv_title));
            assertEquals("Lin " + texts[i], provider(messages[i]).getContentSummary(activity, messages[i]).toString());
        }
        // a portrait URL is loaded with the square placeholder meanwhile
        assertNotNull(((ImageView) bind(messages[2]).findViewById(R.id.img_portrait)).getDrawable());
    }

    @Test
    public void upgradeRowBindsItsContentWhichIsAlsoItsSummary() {
        MCOfficialUpgrade upgrade = new MCOfficialUpgrade("", "Version 2 is out", "http://127.0.0.1/v2");
        View row = bind(upgrade);
        assertEquals("Version 2 is out", text(row, R.id.tv_text));
        assertEquals("点击领取", text(row, R.id.tv_btn));
        // The upgrade provider's summary takes no Context and is the text itself; empty text gives
        // null rather than "".
        assertEquals("Version 2 is out", provider(upgrade).getContentSummary(upgrade).toString());
        assertNull(provider(upgrade).getContentSummary(new MCOfficialUpgrade("", "", "")));
    }

    @Test
    public void aTapOpensHttpInTheWebViewAndSendsOtherLinksAsUris() {
        MCInteractionComment web = new MCInteractionComment("Lin", "", "https://127.0.0.1/post/1");
        View row = bind(web);
        provider(web).onItemClick(row, 0, web, null);
        // getNextStartedActivity removes the oldest recorded intent, so each check reads the one
        // the click just started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("io.rong.imkit.intent.action.webview", intent.getAction());
        assertEquals(activity.getPackageName(), intent.getPackage());
        assertEquals("https://127.0.0.1/post/1", intent.getStringExtra("url"));
        // The intent names an action and package, not a class, so the manifest must route it to
        // WebViewActivity.
        assertEquals(WebViewActivity.class.getName(), activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // Starting WebViewActivity with that intent shows its content view is a WebView that
        // loaded the "url" extra.
        WebView page = (WebView) shadowOf(Robolectric.buildActivity(WebViewActivity.class, intent).setup().get()).getContentView();
        assertEquals("https://127.0.0.1/post/1", shadowOf(page).getLastLoadedUrl());

        MCOfficialUpgrade app = new MCOfficialUpgrade("", "x", "mirovio://upgrade/");
        provider(app).onItemClick(bind(app), 0, app, null);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("mirovio://upgrade", intent.getData().toString());
        assertEquals(activity.getPackageName(), intent.getPackage());

        MCInteractionFollowed none = new MCInteractionFollowed("Lin", "", "");
        provider(none).onItemClick(bind(none), 0, none, null);
        // An empty link starts nothing, so the queue of started activities stays empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
