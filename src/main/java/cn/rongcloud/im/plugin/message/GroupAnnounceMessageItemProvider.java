/*
 * Renders GroupAnnounceMessage items in the IMKit chat list. newView inflates the item layout and
 * stores its three views in a ViewHolder set as the view's tag. bindView reads that tag back to
 * pick the right or left bubble by message direction and fill in the title and body.
 * getContentSummary with a Context gives a bracketed text label for the message.
 */
package cn.rongcloud.im.plugin.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Registers this provider for GroupAnnounceMessage, with no progress indicator and with read state
 * shown.
 */
@ProviderTag(messageContent = GroupAnnounceMessage.class, showProgress = false, showReadState = true)
public class GroupAnnounceMessageItemProvider extends IContainerItemProvider.MessageProvider<GroupAnnounceMessage> {

    private static final String TAG = "GroupAnnounceMessageItemProvider";

    public GroupAnnounceMessageItemProvider() {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflating with a null parent means the root's layout parameters from XML are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_message_group_announce, null);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.rcLayout = view.findViewById(R.id.rc_layout);
        viewHolder.tvTitle = view.findViewById(R.id.tv_title);
        viewHolder.tvContent = view.findViewById(R.id.tv_content);

        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View v, int position, GroupAnnounceMessage content, UIMessage message) {
        // Assumes the view came from newView, whose tag is the ViewHolder; any other view would
        // fail this cast.
        ViewHolder viewHolder = (ViewHolder) v.getTag();

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.rcLayout.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right_announce);
        } else {
            viewHolder.rcLayout.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left_announce);
        }
        // A null or empty title falls back to the fixed heading "本群公告".
        String title = TextUtils.isEmpty(content.getTitle()) ? "本群公告" : content.getTitle();
        viewHolder.tvTitle.setText(title);
        viewHolder.tvContent.setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(GroupAnnounceMessage contactMessage) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context,GroupAnnounceMessage contactMessage) {
        // Wraps the string resource in square brackets, so a resource value of "X" produces "[X]".
        String content = context.getResources().getString(R.string.rc_plugins_announce);
        SpannableString ss = new SpannableString("[" + content + "]");
        return ss;
    }

    @Override
    public void onItemClick(View view, int position, GroupAnnounceMessage content, UIMessage message) {
    }

    /**
     * Caches the three views found in newView so bindView does not search the layout on each bind.
     */
    private static class ViewHolder {
        LinearLayout rcLayout;
        TextView tvTitle;
        TextView tvContent;
    }
}
