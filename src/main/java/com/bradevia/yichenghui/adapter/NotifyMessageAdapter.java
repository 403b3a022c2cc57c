/*
 * Lists NotifyMessage entries in NotifyMessageHolder rows, with positions mapped directly onto the
 * list. The RecyclerView callbacks forward to createHolder and bindHolder, and setMessages swaps
 * the list reference without a change notification, so the caller has to notify the adapter after
 * changing data.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.holder.NotifyMessageHolder;
import com.bradevia.yichenghui.bean.NotifyMessage;

import java.util.List;

public class NotifyMessageAdapter extends RecyclerView.Adapter {

  private Context context;
  private List<NotifyMessage> messages;

  public NotifyMessageAdapter(Context context, List<NotifyMessage> messages) {
    this.context = context;
    this.messages = messages;
  }


  public NotifyMessageHolder createHolder(ViewGroup parent, int viewType) {

    return NotifyMessageHolder.create(context, parent);
  }


  public void bindHolder(NotifyMessageHolder holder, final int position) {

    // Unlike most holders here, this bind takes no context, only the list and the index.
    holder.bind(messages, position);
  }

  public void setMessages(List<NotifyMessage> messages) {
    this.messages = messages;
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((NotifyMessageHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }
}
