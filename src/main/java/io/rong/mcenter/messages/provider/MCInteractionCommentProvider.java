/*
 * Renders an MCInteractionComment message as a horizontally centered row with no portrait, no read
 * state and no sender name in the summary. bindView passes the operator's portrait URL and name,
 * plus a localized "mentioned you" title, to bindViewHolder. getContentSummary builds the list
 * preview, and a tap hands the message's content URL to performItemClick.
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
import io.rong.mcenter.messages.MCInteractionComment;
import io.rong.mcenter.messages.provider.base.MCPortraitNickNameBaseProvider;

@ProviderTag(messageContent = MCInteractionComment.class,
        centerInHorizontal = true,
        showPortrait = false,
        showReadState = false,
        showSummaryWithName = false)
public class MCInteractionCommentProvider extends MCPortraitNickNameBaseProvider<MCInteractionComment> {

  @Override
  public void bindView(View v, int position, MCInteractionComment content, UIMessage message) {
    String message_title = v.getContext().getString(R.string.mc_someone_mentioned_you);
    bindViewHolder(v, content.getOpreatorPortraitUrl(), content.getOpreatorName(), message_title);
  }

  @Override
  public Spannable getContentSummary(Context context, MCInteractionComment data) {
    // A null message gives a null summary instead of a partial string.
    if (data == null) {
      return null;
    }

    String content = context.getString(R.string.mc_someone_mentioned_you);
    // The preview is the operator name, a space, then the localized text; an operator named X
    // gives "X " followed by that text.
    content = data.getOpreatorName() + " " + content;

    return new SpannableString(AndroidEmoji.ensure(content));
  }

  @Override public void onItemClick(View view, int position, MCInteractionComment content, UIMessage message) {
      // Only the content URL decides the click; position and UIMessage are ignored.
      performItemClick(view, content.getContentUrl());
  }
}
