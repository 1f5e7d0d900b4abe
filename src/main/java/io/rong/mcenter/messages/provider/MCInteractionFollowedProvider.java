/*
 * Displays an MCInteractionFollowed notice as a centered row with no portrait or read state.
 * bindView feeds the operator's portrait URL and name, with a localized "followed you" title, into
 * bindViewHolder. getContentSummary builds the preview from the same operator name and text, and
 * onItemClick forwards the message's content URL to performItemClick.
 */
package io.rong.mcenter.messages.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.mcenter.R;
import io.rong.mcenter.messages.MCInteractionFollowed;
import io.rong.mcenter.messages.provider.base.MCPortraitNickNameBaseProvider;

@ProviderTag(messageContent = MCInteractionFollowed.class,
        centerInHorizontal = true,
        showPortrait = false,
        showReadState = false,
        showSummaryWithName = false)
public class MCInteractionFollowedProvider extends MCPortraitNickNameBaseProvider<MCInteractionFollowed> {

  @Override
  public void bindView(View v, int position, MCInteractionFollowed content, UIMessage message) {
    String message_title = v.getContext().getString(R.string.mc_someone_followed_you);
    bindViewHolder(v, content.getOpreatorPortraitUrl(), content.getOpreatorName(), message_title);
  }

  @Override
  public Spannable getContentSummary(Context context, MCInteractionFollowed data) {
    // With no message there is no summary, so null is returned before any string lookup.
    if (data == null) {
      return null;
    }

    String content = context.getString(R.string.mc_someone_followed_you);
    // The operator name comes first, joined to the localized string by one space, and the result
    // then goes through AndroidEmoji.ensure.
    content = data.getOpreatorName() + " " + content;

    return new SpannableString(AndroidEmoji.ensure(content));
  }

  @Override public void onItemClick(View view, int position, MCInteractionFollowed content, UIMessage message) {
      // The click ignores the row position and the UIMessage and uses only the content URL.
      performItemClick(view, content.getContentUrl());
  }
}
