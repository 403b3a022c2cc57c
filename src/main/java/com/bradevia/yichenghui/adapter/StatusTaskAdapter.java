/*
 * Lists StatusTask entries in StatusTaskHolder rows, passing each bind an editable flag fixed when
 * the adapter is built. Positions map directly onto the list, and the RecyclerView callbacks
 * forward to createHolder and bindHolder.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.holder.StatusTaskHolder;
import com.bradevia.yichenghui.bean.StatusTask;

import java.util.ArrayList;
import java.util.List;

public class StatusTaskAdapter extends RecyclerView.Adapter {

  private Context context;
  private List<StatusTask> statusTasks;
  /**
   * Set once in the constructor and passed unchanged to every row.
   */
  private boolean editable;

  public StatusTaskAdapter(Context context, List<StatusTask> statusTasks, boolean editable) {
    this.context = context;
    // A null list becomes an empty one, so a new adapter counts zero rows; setStatusTasks does not
    // repeat this check.
    this.statusTasks = statusTasks == null ? new ArrayList<StatusTask>() : statusTasks;
    this.editable = editable;
  }


  public StatusTaskHolder createHolder(ViewGroup parent, int viewType) {
    return StatusTaskHolder.create(context, parent);
  }

  public void bindHolder(StatusTaskHolder holder, int position) {
    holder.bindStatusTask(context, statusTasks, position, editable);
  }

  public void setStatusTasks(List<StatusTask> statusTasks) {
    this.statusTasks = statusTasks;
  }

  @Override
  public int getItemCount() {
    return statusTasks.size();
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
