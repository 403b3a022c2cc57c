/*
 * Lists cards with one BBSHolder per row, mapping positions one to one onto the card list. The
 * RecyclerView callbacks only forward to the public createHolder and bindHolder, which can also be
 * called on their own; setCards swaps the list without a change notification.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.holder.BBSHolder;
import com.bradevia.yichenghui.bean.CardBean;

import java.util.List;

public class BBSAdapter extends RecyclerView.Adapter {

  private Context context;

  private List<CardBean> cards;

  public BBSAdapter(Context context, List<CardBean> cards) {
    this.context = context;
    this.cards = cards;
  }


  public BBSHolder createHolder(ViewGroup parent, int viewType) {

    return BBSHolder.create(context, parent);
  }


  public void bindHolder(BBSHolder holder, final int position) {

    // Passes true as the last argument, where the announcement list passes false for the same
    // holder.
    holder.bind(context, cards, position, true);
  }

  public void setCards(List<CardBean> cards) {
    this.cards = cards;
  }

  @Override
  public int getItemCount() {
    return cards.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((BBSHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }
}
