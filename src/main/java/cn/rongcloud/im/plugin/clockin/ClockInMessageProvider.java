/*
 * Draws a check-in message in the chat list and handles taps on it. newView inflates the item
 * layout and caches its child views in a ViewHolder stored as the view's tag. bindView later reads
 * that tag to show a static map for the location along with the place, signer, client, time, note,
 * role and area, and picks the bubble side from the message direction. A tap opens
 * ClockInDetailActivity with the message as an Intent extra, a long press lists the registered
 * actions except recall, and getContentSummary supplies the preview text.
 */
package cn.rongcloud.im.plugin.clockin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.utils.MyUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import io.rong.common.RLog;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Registers this provider for ClockInMessage and asks for read state to be shown on these items.
 */
@ProviderTag(messageContent = ClockInMessage.class, showReadState = true)
public class ClockInMessageProvider extends IContainerItemProvider.MessageProvider<ClockInMessage> {
    private static final String TAG = "== ClockInMessageProvider";
    /**
     * Overwritten on each newView call.
     */
    private Context context;

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent, so the layout params of the XML root are not applied at
        // inflation time.
        View view = LayoutInflater.from(context).inflate(R.layout.item_clockinmessage, null);
        this.context = context;
        ViewHolder holder = new ViewHolder();

        holder.mLayout = view.findViewById(R.id.layout_clockmessage);
        holder.iv_map = view.findViewById(R.id.iv_map);
        holder.title = view.findViewById(R.id.tv_clockmessage);
        holder.tv_title_clockin = view.findViewById(R.id.tv_title_clockin);
        holder.tv_tosee = view.findViewById(R.id.tv_tosee);
        holder.tv_time = view.findViewById(R.id.tv_time);
        holder.tv_note = view.findViewById(R.id.tv_note);
        holder.tv_job = view.findViewById(R.id.tv_job);
        holder.tv_picCount = view.findViewById(R.id.tv_picCount);
        view.setTag(holder);
        return view;
    }

    /**
     * 长按事件：按优先级列出长按操作（不含撤回消息），并执行所选操作
     *
     * @param view    点击的消息view
     * @param content
     * @param message 消息实体
     */

    @Override
    public void onItemLongClick(View view, int position, ClockInMessage content, UIMessage message) {

        final List<MessageItemLongClickAction> messageItemLongClickActions = RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions(message);
        // Sorts by descending priority; for priorities 1, 5 and 3 the order becomes 5, 3, 1.
        Collections.sort(messageItemLongClickActions, new Comparator<MessageItemLongClickAction>() {
            @Override
            public int compare(MessageItemLongClickAction lhs, MessageItemLongClickAction rhs) {
                return rhs.priority - lhs.priority;
            }
        });

        List<String> titles = new ArrayList<>();
        // Index of the last action titled 撤回消息 (recall), or -1 if there is none; that title is
        // kept out of the dialog.
        int reCallAction = -1;
        for (int i = 0; i < messageItemLongClickActions.size(); i++) {
            MessageItemLongClickAction action = messageItemLongClickActions.get(i);
            if ("撤回消息".equals(action.getTitle(view.getContext()))) {
                reCallAction = i;
            } else {
                titles.add(action.getTitle(view.getContext()));
            }

        }

        // Removing the recall action after the loop keeps the action list in step with the titles
        // when at most one such action exists. The dialog index which then picks the matching
        // action.
        if (reCallAction >= 0) {
            messageItemLongClickActions.remove(reCallAction);
        }

        OptionsPopupDialog.newInstance(view.getContext(), titles.toArray(new String[titles.size()])).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                boolean flag = messageItemLongClickActions.get(which).listener.onMessageItemLongClick(view.getContext(), message);

                // A listener that returns false has not handled the click, so control falls back
                // to onItemLongClickAction.
                if (!flag) {
                    onItemLongClickAction(view, position, message);
                }
            }
        }).show();
    }

    @Override
    public void onItemClick(View view, int position, ClockInMessage content, UIMessage message) {
        // The message goes in as a Parcelable, so the detail screen receives only the fields that
        // writeToParcel copies.
        Intent intent = new Intent(view.getContext(), ClockInDetailActivity.class);
        intent.putExtra("ClockInMessage", content);
        view.getContext().startActivity(intent);
    }

    /**
     * Builds an AMap static-map URL with longitude before latitude, at zoom 16 and size 408*240.
     * For latitude 31.2 and longitude 121.5, both the location and the marker become 121.5,31.2.
     */
    private String getMapUrl(double latitude, double longitude) {
        String key = "YOUR_AMAP_KEY";
        String mapUrl = "http://restapi.amap.com/v3/staticmap?" +
                "location=" + longitude + "," + latitude +
                "&zoom=16&scale=2&size=408*240&markers=mid,,A:" + longitude + "," + latitude + "&key="
                + key;
        return mapUrl;
    }

    @Override
    public void bindView(View v, int position, ClockInMessage content, UIMessage uiMsg) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // The Uri is only logged; the image shown is always the map for the coordinates.
        Uri uri = content.getImgUri();
        RLog.d(TAG, "uri = " + uri);

        // Disk caching is off, and the default location drawable shows while loading and on
        // failure.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.rc_ic_location_item_default)
                .placeholder(R.drawable.rc_ic_location_item_default);
        Glide.with(v.getContext())
                .load(getMapUrl(content.getLat(), content.getLng()))
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(holder.iv_map);

        holder.title.setText(content.getPoi());

        holder.tv_title_clockin.setText(content.getName() + "在" + content.getPoi() + "签到");

        holder.tv_tosee.setText(content.getClient());
        // An exception while formatting the timestamp is swallowed, leaving whatever text the
        // reused view already held.
        try {
            holder.tv_time.setText(MyUtils.getTimeFormat(content.getTimeStamp()));
        } catch (Exception ex) {

        }
        // Cleared first so that a reused view does not keep the previous message's note when this
        // one has none.
        holder.tv_note.setText("");
        try {
            // The note is split on "||" and only the third segment is shown. For example,
            // "a||b||c" shows "c", while "a||b" or a null note shows nothing.
            String[] arr_note = content.getNote().split("\\|\\|");
            if (arr_note.length > 2)
                holder.tv_note.setText(arr_note[2]);
        } catch (Exception ex) {

        }
        // picCount is shown as-is with the 张图片 suffix, so zero gives 0张图片.
        holder.tv_picCount.setText(content.getPicCount() + "张图片");
        holder.tv_job.setText(content.getRole() + "  " + content.getArea());
        // Keeps the bubble's current width, wraps its height and aligns it to the bottom of its
        // LinearLayout parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(holder.mLayout.getLayoutParams().width, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // Sent messages use icon_chatbg with leftMargin zero, and received ones use
        // icon_chatbg_left with rightMargin zero.
        if (uiMsg.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.mLayout.setBackgroundResource(R.drawable.icon_chatbg);
            params.leftMargin = 0;
            holder.mLayout.setLayoutParams(params);

        } else {
            params.rightMargin = 0;
            holder.mLayout.setLayoutParams(params);
            holder.mLayout.setBackgroundResource(R.drawable.icon_chatbg_left);
        }

    }

    /**
     * This overload returns no summary; the Context overload below builds the text.
     */
    @Override
    public Spannable getContentSummary(ClockInMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, ClockInMessage data) {
        // A null message still yields the bare [签到] prefix.
        String str = "";
        if (data != null) {
            str = data.getName() + "在" + data.getPoi() + "签到";
        }
        return new SpannableString("[签到]" + str);
    }

    /**
     * Child views looked up once in newView and reused by each bindView call on the same item
     * view.
     */
    private static class ViewHolder {
        View mLayout;
        ImageView iv_map;
        TextView title;
        TextView tv_title_clockin;
        TextView tv_tosee;
        TextView tv_time;
        TextView tv_note;
        TextView tv_job;
        TextView tv_picCount;
    }
}
