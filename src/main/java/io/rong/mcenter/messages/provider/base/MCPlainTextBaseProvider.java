/*
 * Base renderer for rows that show a single text. newView inflates the plain-text layout and keeps
 * its TextView in a ViewHolder set as the view's tag. Subclasses override bindView to call
 * bindViewHolder with the message text, and override onItemClick to call performItemClick.
 * performItemClick routes "http" URLs to the in-app web view action and other URLs to a data
 * intent limited to this app's package.
 */
package io.rong.mcenter.messages.provider.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.mcenter.R;

/**
 * Its own bindView, getContentSummary and onItemClick are empty or return null, leaving all
 * behavior to subclasses.
 */
public class MCPlainTextBaseProvider<K extends MessageContent> extends IContainerItemProvider.MessageProvider<K>{

  @Override
  public View newView(Context context, ViewGroup group) {
    View view = LayoutInflater.from(context).inflate(R.layout.mc_item_plain_text, null);
    ViewHolder holder = new ViewHolder();
    holder.textView = view.findViewById(R.id.tv_content);
    // bindViewHolder reads this tag back with a cast, so views passed to it must be created by
    // this newView.
    view.setTag(holder);

    return view;
  }

  @Override
  public void bindView(View v, int position, K content, UIMessage message) {

  }

  @Override
  public Spannable getContentSummary(K data) {
    return null;
  }

  @Override
  public void onItemClick(View view, int position, K content, UIMessage message) {

  }

  protected void bindViewHolder(View v, String content) {
    ViewHolder holder = (ViewHolder)v.getTag();
    // Empty text clears the view, so a recycled row shows nothing of its earlier message.
    if (!TextUtils.isEmpty(content)) {
      // Non-empty text goes through AndroidEmoji.ensure and is wrapped in a SpannableString before
      // it is set.
      holder.textView.setText(new SpannableString(AndroidEmoji.ensure(content)));
    } else {
      holder.textView.setText("");
    }
  }

  protected void performItemClick(View v, String contentUrl) {
    if (!TextUtils.isEmpty(contentUrl)) {
      Intent intent = new Intent();
      // URLs beginning with "http" open in the web view action with the URL as the "url" extra.
      // NEW_TASK is set because the view's context may not be an activity.
      if (contentUrl.startsWith("http") || contentUrl.startsWith("https")) {
        intent.setAction("io.rong.imkit.intent.action.webview");
        intent.setPackage(v.getContext().getPackageName());
        intent.putExtra("url", contentUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        v.getContext().startActivity(intent);
      } else {
        try {
          Uri uri;
          if (contentUrl.endsWith("/")) {
            uri = Uri.parse(contentUrl.substring(0, contentUrl.length() - 1));
          } else {
            uri = Uri.parse(contentUrl);
          }
          intent.setData(uri);
          intent.setPackage(v.getContext().getPackageName());
          v.getContext().startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Holds the one TextView found in newView.
   */
  protected class ViewHolder {
    TextView textView;
  }
}
