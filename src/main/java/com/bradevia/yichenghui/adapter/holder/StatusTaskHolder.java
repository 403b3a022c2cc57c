/*
 * One row layout serves three task lists, each with its own bind method: the user's tasks, a guild
 * leader's tasks with taken and completed counts, and the tasks the user published. Each method
 * sets the title, the status line, the participants button's visibility and the row's click
 * behaviour itself. That way nothing carries over when a recycled row is bound for another item.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.LeaderGetTaskList;
import com.bradevia.yichenghui.bean.MyPublishedTask;
import com.bradevia.yichenghui.bean.StatusTask;
import com.bradevia.yichenghui.ui.activity.MyTaskSignUpPersonListActivity;
import com.bradevia.yichenghui.ui.activity.PublishTaskActivity;
import com.bradevia.yichenghui.ui.activity.TaskDetailActivity;

import java.util.List;

/**
 * A task title with a status line. Shared by my tasks, the leader's guild tasks and my published
 * tasks; every bind sets the click listeners both ways, since rows are recycled.
 */
public class StatusTaskHolder extends RecyclerView.ViewHolder {
    private TextView titleView, statusView, signUpPersonView;

    private StatusTaskHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        statusView = (TextView) itemView.findViewById(R.id.tv_status);
        signUpPersonView = (TextView) itemView.findViewById(R.id.tv_signUpPerson);
    }

    public static StatusTaskHolder create(Context context, ViewGroup parent) {
        return new StatusTaskHolder(LayoutInflater.from(context).inflate(R.layout.holder_statustask, parent, false));
    }

    /**
     * When editable, a tap opens the task's detail, where the task is done or resubmitted.
     */
    public void bindStatusTask(final Context context, List<StatusTask> tasks, int position, boolean editable) {
        final StatusTask task = tasks.get(position);
        titleView.setText(task.getTitle());
        statusView.setText(task.getContent());
        // The participants button belongs only to published tasks, so it is hidden here.
        signUpPersonView.setVisibility(View.GONE);
        if (editable) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskDetailActivity.start(context, task.getId(), 201);
                }
            });
        } else {
            // Clearing the listener alone would leave the row clickable, because
            // setOnClickListener marks a view clickable even for null. setClickable(false)
            // afterwards also removes the press feedback.
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
        }
    }

    public void bindLeaderTask(Context context, List<LeaderGetTaskList> tasks, int position) {
        LeaderGetTaskList task = tasks.get(position);
        titleView.setText(task.getTitle());
        // The status line is built from the taken and completed counts with fixed labels around
        // each number, not from a content field.
        statusView.setText("已领取：" + task.getGetNum() + "人    已完成：" + task.getCompleteNum() + "人");
        signUpPersonView.setVisibility(View.GONE);
        // Leader rows never open anything. The same two calls as in bindStatusTask undo any
        // listener a recycled row may still hold.
        itemView.setOnClickListener(null);
        itemView.setClickable(false);
    }

    /**
     * A tap opens the task in PublishTaskActivity, which edits a refused task, pays an unpaid one
     * or only shows it, by its status. Running and finished tasks also get the participants button.
     */
    public void bindPublishedTask(final Context context, List<MyPublishedTask> tasks, int position) {
        final MyPublishedTask task = tasks.get(position);
        titleView.setText(task.getTitle());
        statusView.setText(task.getContent());
        // The row listener is set on every bind, so it always opens the task this row shows now.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishTaskActivity.start(context, task.getId(), task.getStatus(), task.getOrderId(), task.getMoney());
            }
        });
        // The bean's showSignUpPersonBtn decides whether the button appears. Both branches set
        // visibility, so a recycled row that showed the button for another task hides it here. The
        // button's listener is set only when the button is shown.
        if (task.showSignUpPersonBtn()) {
            signUpPersonView.setVisibility(View.VISIBLE);
            signUpPersonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyTaskSignUpPersonListActivity.start(context, task.getId());
                }
            });
        } else {
            signUpPersonView.setVisibility(View.GONE);
        }
    }
}
