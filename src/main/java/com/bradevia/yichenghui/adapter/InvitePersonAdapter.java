/*
 * Lists UserInfo entries with one MyInvitePersonHolder per row, starting from an empty list so
 * counting works before setUsers is called. The RecyclerView callbacks forward to createHolder and
 * bindHolder, and setUsers swaps the list reference without a change notification.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.holder.MyInvitePersonHolder;
import com.bradevia.yichenghui.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class InvitePersonAdapter extends RecyclerView.Adapter {

  private Context context;
  private List<UserInfo> users;

  public InvitePersonAdapter(Context context) {
    this.users = new ArrayList<>();
    this.context = context;
  }


  public MyInvitePersonHolder createHolder(ViewGroup parent, int viewType) {

    return MyInvitePersonHolder.create(context, parent);
  }


  public void bindHolder(MyInvitePersonHolder holder, final int position) {
    // Passes the whole list and the index; the holder picks out its user.
    holder.bindUser(context, users, position);
  }

  public void setUsers(List<UserInfo> users) {
    this.users = users;
  }

  @Override
  public int getItemCount() {
    return users.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((MyInvitePersonHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }
}
