/*
 * Shows one sign-up detail as a title row followed by one row per question in the detail's list.
 * The detail is supplied after construction through setDetail, which does not redraw, so the
 * caller must notify the adapter afterward. Position 0 always gets a title holder and every later
 * position a question holder.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.holder.SignUpPersonDetailQuestionHolder;
import com.bradevia.yichenghui.adapter.holder.SignUpPersonDetailTitleHolder;
import com.bradevia.yichenghui.bean.TaskSignUpDetail;

public class SignUpPersonDetailAdapter extends RecyclerView.Adapter{

    private Context context;
    private TaskSignUpDetail detail;

    public SignUpPersonDetailAdapter(Context context) {
        this.context = context;
    }

    public void setDetail(TaskSignUpDetail detail) {
        this.detail = detail;
    }

    @Override
    public int getItemCount() {
        // No detail gives no rows; otherwise there is one title row plus the list size, with a
        // null list counting as 0. A list of 3 gives 4 rows, and a null list gives only the title.
        return this.detail == null ? 0 : (this.detail.getList() != null ? this.detail.getList().size() : 0) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled holder is only reused at its own
        // position, and type 0 always means the title.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SignUpPersonDetailTitleHolder) {
            ((SignUpPersonDetailTitleHolder) holder).bindTitle(context, detail);
        }
        else if (holder instanceof SignUpPersonDetailQuestionHolder) {
            ((SignUpPersonDetailQuestionHolder) holder).bindQuestion(context, detail, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return SignUpPersonDetailTitleHolder.create(context, parent);
        }
        else {
            return SignUpPersonDetailQuestionHolder.create(context, parent);
        }
    }
}
