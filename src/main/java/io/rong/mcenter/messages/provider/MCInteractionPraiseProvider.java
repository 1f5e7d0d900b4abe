/*
 * Handles MCInteractionLiked messages, shown with the localized "praised you" string, as centered
 * rows without portrait or read state. bindView passes the operator's portrait URL, the operator
 * name and that title to bindViewHolder. getContentSummary forms the preview "name + space +
 * text", and a tap forwards the content URL to performItemClick.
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
import io.rong.mcenter.messages.MCInteractionLiked;
import io.rong.mcenter.messages.provider.base.MCPortraitNickNameBaseProvider;

@ProviderTag(messageContent = MCInteractionLiked.class,
        centerInHorizontal = true,
        showPortrait = false,
        showReadState = false,
        showSummaryWithName = false)
public class MCInteractionPraiseProvider extends MCPortraitNickNameBaseProvider<MCInteractionLiked> {

  @Override
  public void bindView(View v, int position, MCInteractionLiked content, UIMessage message) {
    String message_title = v.getContext().getString(R.string.mc_someone_praised_you);
    bindViewHolder(v, content.getOpreatorPortraitUrl(), content.getOpreatorName(), message_title);
  }

  @Override
  public Spannable getContentSummary(Context context, MCInteractionLiked data) {
    // A null message gives a null preview.
    if (data == null) {
      return null;
    }

    String content = context.getString(R.string.mc_someone_praised_you);
    // For an operator named X the summary is "X " followed by the localized praise text, passed
    // through AndroidEmoji.ensure.
    content = data.getOpreatorName() + " " + content;

    return new SpannableString(AndroidEmoji.ensure(content));
  }

  @Override public void onItemClick(View view, int position, MCInteractionLiked content, UIMessage message) {
      // Only the message's content URL reaches the click handling.
      performItemClick(view, content.getContentUrl());
  }
}
