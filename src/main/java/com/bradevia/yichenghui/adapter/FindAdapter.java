/*
 * Lists FindBean items, one FindHolder per row, with positions mapped directly onto the list. The
 * RecyclerView callbacks forward to createHolder and bindHolder, which can also be called on their
 * own.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.holder.FindHolder;
import com.bradevia.yichenghui.bean.FindBean;

import java.util.List;

public class FindAdapter extends RecyclerView.Adapter {

  private Context context;
  private List<FindBean> findBeans;

  public FindAdapter(Context context, List<FindBean> findBeans) {
    this.context = context;
    this.findBeans = findBeans;
  }

  public FindHolder createHolder(ViewGroup parent, int viewType) {

    return FindHolder.create(context, parent);
  }


  public void bindHolder(FindHolder holder, final int position) {

    // The holder receives the whole list plus the index and picks out its own item.
    holder.bindItem(context, findBeans, position);
  }


  @Override
  public int getItemCount() {
    return findBeans.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((FindHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }
}
