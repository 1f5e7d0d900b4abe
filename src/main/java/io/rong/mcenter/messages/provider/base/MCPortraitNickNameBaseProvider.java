package io.rong.mcenter.messages.provider.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imlib.model.MessageContent;
import io.rong.mcenter.R;

/**
 * A row with the actor's portrait, nickname and a title. bindViewHolder(v, portraitUrl, name, title)
 * and performItemClick(v, url) work as in MCIconTextBtnBaseProvider, on this row's own layout.
 */
public class MCPortraitNickNameBaseProvider<K extends MessageContent> extends MCIconTextBtnBaseProvider<K> {

  @Override
  public View newView(Context context, ViewGroup group) {
    View view = LayoutInflater.from(context).inflate(R.layout.mc_item_portrait_nickname, null);
    ViewHolder holder = new ViewHolder();
    holder.image = view.findViewById(R.id.img_portrait);
    holder.text = view.findViewById(R.id.tv_name);
    holder.button = view.findViewById(R.id.tv_title);

    view.setTag(holder);

    return view;
  }
}
