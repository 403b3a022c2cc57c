/*
 * Lists MyPublishedTask entries in StatusTaskHolder rows through the holder's published-task
 * binding. It starts from an empty list, so it has no rows until setPublishedTasks supplies data.
 * Positions map directly onto the list, and the setter sends no change notification.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.holder.StatusTaskHolder;
import com.bradevia.yichenghui.bean.MyPublishedTask;

import java.util.ArrayList;
import java.util.List;

public class PublishedTaskAdapter extends RecyclerView.Adapter {

  private Context context;
  private List<MyPublishedTask> publishedTasks;

  public PublishedTaskAdapter(Context context) {
    // Starting empty keeps getItemCount from reading a null list before data arrives.
    publishedTasks = new ArrayList<>();
    this.context = context;
  }


  public StatusTaskHolder createHolder(ViewGroup parent, int viewType) {

    return StatusTaskHolder.create(context, parent);
  }


  public void bindHolder(StatusTaskHolder holder, final int position) {

    // Uses bindPublishedTask among the holder's bind methods, matching the MyPublishedTask
    // entries.
    holder.bindPublishedTask(context, publishedTasks, position);
  }

  public void setPublishedTasks(List<MyPublishedTask> publishedTasks) {
    this.publishedTasks = publishedTasks;
  }

  @Override
  public int getItemCount() {
    return publishedTasks.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((StatusTaskHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }
}
