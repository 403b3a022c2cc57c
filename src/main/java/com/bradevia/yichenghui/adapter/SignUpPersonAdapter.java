/*
 * Lists TaskSignUpPerson entries, reusing the MyInvitePersonHolder layout through its sign-up
 * binding. It starts from an empty list, so it has no rows until setSignUpPersons supplies one,
 * and that setter swaps the reference without a change notification. Positions map directly onto
 * the list.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.holder.MyInvitePersonHolder;
import com.bradevia.yichenghui.bean.TaskSignUpPerson;

import java.util.ArrayList;
import java.util.List;

public class SignUpPersonAdapter extends RecyclerView.Adapter {

  private Context context;
  private List<TaskSignUpPerson> signUpPersons;

  public SignUpPersonAdapter(Context context) {
    this.signUpPersons = new ArrayList<>();
    this.context = context;
  }


  public MyInvitePersonHolder createHolder(ViewGroup parent, int viewType) {

    return MyInvitePersonHolder.create(context, parent);
  }


  public void bindHolder(MyInvitePersonHolder holder, final int position) {
    // Same holder as the invite list, bound through bindSignUpPerson because the entries are of a
    // different type.
    holder.bindSignUpPerson(context, signUpPersons, position);
  }

  public void setSignUpPersons(List<TaskSignUpPerson> signUpPersons) {
    this.signUpPersons = signUpPersons;
  }

  @Override
  public int getItemCount() {
    return signUpPersons.size();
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
