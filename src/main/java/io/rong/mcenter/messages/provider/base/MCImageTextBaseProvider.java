/*
 * Base renderer for rows with a cover image, a title and a content text. newView inflates the
 * layout once and caches all three views in a ViewHolder set as the view's tag. A subclass's
 * bindView calls bindViewHolder to fill them, and its onItemClick calls performItemClick.
 * performItemClick opens URLs that begin with "http" through the web view action, and opens any
 * other URL as a data intent restricted to this app's package.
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
import io.rong.mcenter.messages.views.MCImageView;

/**
 * bindView, getContentSummary and onItemClick are deliberate no-ops here, so the row content,
 * preview and click behavior come only from subclasses.
 */
public class MCImageTextBaseProvider<K extends MessageContent> extends IContainerItemProvider.MessageProvider<K> {
  @Override
  public View newView(Context context, ViewGroup group) {
    View view = LayoutInflater.from(context).inflate(R.layout.mc_item_image_text, null);
    ViewHolder holder = new ViewHolder();
    holder.imgCover = view.findViewById(R.id.img_cover);
    holder.title = view.findViewById(R.id.tv_title);
    holder.content = view.findViewById(R.id.tv_content);

    // bindViewHolder depends on this tag being a ViewHolder, so views bound there must come from
    // newView.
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

  protected void bindViewHolder(View v, String imageUrl, String title, String content) {
    ViewHolder holder = (ViewHolder)v.getTag();
    // An empty image URL keeps the image shown before; an empty title or content clears its text.
    if (!TextUtils.isEmpty(imageUrl)) {
      // The cover uses the banner placeholder drawable alongside the given URL.
      holder.imgCover.setResource(imageUrl, R.drawable.mc_default_place_holder_banner);
    }
    if (!TextUtils.isEmpty(title)) {
      // Title and content are each wrapped in a SpannableString and passed to AndroidEmoji.ensure
      // before being set. Each field follows its own empty check, so an empty title does not
      // affect the content.
      SpannableString spannableString = new SpannableString(title);
      AndroidEmoji.ensure(spannableString);

      holder.title.setText(spannableString);
    } else {
      holder.title.setText("");
    }
    if (!TextUtils.isEmpty(content)) {
      SpannableString spannableString = new SpannableString(content);
      AndroidEmoji.ensure(spannableString);

      holder.content.setText(spannableString);
    } else {
      holder.content.setText("");
    }
  }

  protected void performItemClick(View v, String contentUrl) {
    if (!TextUtils.isEmpty(contentUrl)) {
      Intent intent = new Intent();
      // A URL with an "http" prefix is sent to the web view action in the "url" extra. The intent
      // is limited to this package and flagged NEW_TASK for a non-activity context.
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
   * Keeps the cover, title and content views that newView found, for reuse when the row is bound.
   */
  protected class ViewHolder {
    MCImageView imgCover;
    TextView title;
    TextView content;
  }
}
