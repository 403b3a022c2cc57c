/*
 * Lists LeaderGetTaskList entries in StatusTaskHolder rows through the holder's leader-task
 * binding. Positions map directly onto the list, and the RecyclerView callbacks forward to
 * createHolder and bindHolder. The constructor's list is used as given, and setLeaderTasks swaps
 * the reference without a change notification.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.holder.StatusTaskHolder;
import com.bradevia.yichenghui.bean.LeaderGetTaskList;

import java.util.List;

public class LeaderTaskAdapter extends RecyclerView.Adapter {

  private Context context;
  private List<LeaderGetTaskList> leaderTasks;

  public LeaderTaskAdapter(Context context, List<LeaderGetTaskList> leaderTasks){
    this.leaderTasks = leaderTasks;
    this.context = context;
  }


  public StatusTaskHolder createHolder(ViewGroup parent, int viewType){

    return StatusTaskHolder.create(context, parent);
  }


  public void bindHolder(StatusTaskHolder holder, int position){
    // The same holder type serves other adapters through different bind methods; this one uses
    // bindLeaderTask.
    holder.bindLeaderTask(context, leaderTasks, position);
  }

  public void setLeaderTasks(List<LeaderGetTaskList> leaderTasks) {
    this.leaderTasks = leaderTasks;
  }

  @Override
  public int getItemCount() {
    return leaderTasks.size();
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
