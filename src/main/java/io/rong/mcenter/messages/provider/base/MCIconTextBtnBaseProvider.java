/*
 * Base row renderer for messages shown as an icon, a text and a button. newView inflates the
 * layout and keeps its three child views in a ViewHolder stored as the view's tag. A subclass
 * overrides bindView to call bindViewHolder on that view, and overrides onItemClick to call
 * performItemClick. performItemClick sends URLs that start with "http" to the in-app web view
 * action, and opens any other URL as a data intent limited to this app's package.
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
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.mcenter.R;

/**
 * The default bindView, getContentSummary and onItemClick do nothing or return null, so a subclass
 * that skips an override shows an unfilled row, has no preview or ignores taps.
 */
public class MCIconTextBtnBaseProvider<K extends MessageContent> extends IContainerItemProvider.MessageProvider<K> {

  @Override
  public View newView(Context context, ViewGroup group) {
    View view = LayoutInflater.from(context).inflate(R.layout.mc_item_icon_text_btn, null);
    ViewHolder holder = new ViewHolder();
    holder.image = view.findViewById(R.id.img_icon);
    holder.text = view.findViewById(R.id.tv_text);
    holder.button = view.findViewById(R.id.tv_btn);

    // bindViewHolder casts this tag back to ViewHolder, so it works only on views that this
    // newView created.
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

  protected void bindViewHolder(View v, String imageUrl, String content, String button_title) {
    ViewHolder holder = (ViewHolder)v.getTag();
    // An empty image URL leaves the image as it was; empty text clears the text.
    if (!TextUtils.isEmpty(imageUrl)) {
      // The square placeholder drawable is passed along with the URL for this layout.
      holder.image.setResource(imageUrl, R.drawable.mc_default_place_holder_square);
    }
    if (!TextUtils.isEmpty(content)) {
      holder.text.setText(new SpannableString(AndroidEmoji.ensure(content)));
    } else {
      holder.text.setText("");
    }
    // The button text is set exactly as given, with no emptiness check or emoji handling, unlike
    // the message text.
    holder.button.setText(button_title);
  }

  protected void performItemClick(View v, String contentUrl) {
    if (!TextUtils.isEmpty(contentUrl)) {
      Intent intent = new Intent();
      // Any URL beginning with "http" goes to the web view action with the URL in the "url" extra.
      // NEW_TASK is added because the view's context need not be an activity.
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
   * Caches the child views found in newView so that binding does not search the layout again.
   */
  protected class ViewHolder {
    AsyncImageView image;
    TextView text;
    TextView button;
  }
}
