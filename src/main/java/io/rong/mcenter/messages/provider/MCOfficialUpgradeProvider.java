/*
 * Shows an MCOfficialUpgrade message in the icon, text and button layout of
 * MCIconTextBtnBaseProvider. bindView passes the message's image URL and text together with a
 * localized button label. getContentSummary uses the message text itself as the preview, and
 * onItemClick hands the content URL to the inherited performItemClick.
 */
package io.rong.mcenter.messages.provider;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.mcenter.R;
import io.rong.mcenter.messages.MCOfficialUpgrade;
import io.rong.mcenter.messages.provider.base.MCIconTextBtnBaseProvider;

@ProviderTag(messageContent = MCOfficialUpgrade.class,
        centerInHorizontal = true,
        showPortrait = false,
        showReadState = false,
        showSummaryWithName = false)
public class MCOfficialUpgradeProvider extends MCIconTextBtnBaseProvider<MCOfficialUpgrade> {

  @Override
  public void bindView(View v, int position, MCOfficialUpgrade content, UIMessage message) {
    // The button label is a fixed localized string and is not taken from the message.
    String button_title = v.getContext().getString(R.string.mc_click_collect);
    bindViewHolder(v, content.getImageUrl(), content.getContent(), button_title);
  }

  @Override
  public Spannable getContentSummary(MCOfficialUpgrade data) {
    // An empty text also yields no summary, unlike the interaction providers, which only check for
    // a null message.
    if (data == null || TextUtils.isEmpty(data.getContent())) {
      return null;
    }
    return new SpannableString(AndroidEmoji.ensure(data.getContent()));
  }

  @Override public void onItemClick(View view, int position, MCOfficialUpgrade content, UIMessage message) {
      performItemClick(view, content.getContentUrl());
  }
}
