/*
 * Renders one task in a list with image, title, count, date, money and badges, and opens the
 * task's detail screen on tap. The constructor has ButterKnife fill the annotated fields through
 * TaskHolder_ViewBinding. create saves the context in a static field that bindTask uses both for
 * image loading and for starting TaskDetailActivity. The taskType passed to bindTask picks which
 * money text shows and is handed on to the detail screen.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.Task;
import com.bradevia.yichenghui.ui.activity.TaskDetailActivity;
import com.bradevia.yichenghui.utils.ImageUtils;

import java.util.List;

public class TaskHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_task_image)
    ImageView ivTaskImage;
    @BindView(R.id.tv_task_title)
    TextView tvTaskTitle;
    @BindView(R.id.tv_task_money)
    TextView tvTaskMoney;
    @BindView(R.id.tv_task_number)
    TextView tvTaskNumber;
    @BindView(R.id.tv_task_date)
    TextView tvTaskDate;
    @BindView(R.id.tv_isTop)
    TextView tvIsTop;
    /**
     * Shows the badge chosen from getTaskPType in bindTask.
     */
    @BindView(R.id.tv_isOffical)
    TextView tvTaskType;
    @BindView(R.id.tv_isRecommend)
    TextView tvIsRecommend;

    private TaskHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Static and shared by every TaskHolder; each create call replaces it.
     */
    private static Context appContext;

    public static TaskHolder create(Context context, ViewGroup parent) {
        appContext = context;
        View itemView = LayoutInflater.from(appContext).inflate(R.layout.holder_tasklist, parent, false);
        return new TaskHolder(itemView);
    }

    public void bindTask(List<Task> tasks, int position, int taskType) {
        // position is used directly as the index, so it must lie in 0..size-1.
        Task task = tasks.get(position);
        ImageUtils.loadRoundedImage(appContext, ivTaskImage, task.getImageUrl(), 5);
        tvTaskTitle.setText(task.getTitle());
        String pType = task.getTaskPType();
        // A null type hides the badge; "0" and "1" get their own text and colour, and any other
        // value falls to the third, e.g. "7" shows the same badge as "2".
        if (pType != null) {
            tvTaskType.setVisibility(View.VISIBLE);
            if (pType.equals("0")) {
                tvTaskType.setText(" 官方 ");
                // Colours are ARGB ints with alpha 0xff, so fully opaque.
                tvTaskType.setBackgroundColor(0xffff6666);
            } else if (pType.equals("1")) {
                tvTaskType.setText(" 精英 ");
                tvTaskType.setBackgroundColor(0xff55ddbb);
            } else {
                tvTaskType.setText(" 企业 ");
                tvTaskType.setBackgroundColor(0xfff6c500);
            }
        } else {
            tvTaskType.setVisibility(View.GONE);
        }
        // Each badge is set both ways because a recycled holder keeps the visibility left by the
        // row bound before.
        if (task.isTop()) {
            tvIsTop.setVisibility(View.VISIBLE);
        } else {
            tvIsTop.setVisibility(View.GONE);
        }
        if (task.isRecommend()) {
            tvIsRecommend.setVisibility(View.VISIBLE);
        } else {
            tvIsRecommend.setVisibility(View.GONE);
        }
        tvTaskNumber.setText(task.getTask_num());
        // 203 hides the money, 202 shows the trade money, anything else the plain money
        if (taskType == 203) {
            tvTaskMoney.setVisibility(View.GONE);
        } else {
            if (taskType == 202) {
                tvTaskMoney.setVisibility(View.VISIBLE);
                tvTaskMoney.setText(task.getShowTradeMoney());
            } else {
                tvTaskMoney.setVisibility(View.VISIBLE);
                tvTaskMoney.setText(task.getShowMoney());
            }
        }
        tvTaskDate.setText(task.getShowDate());
        // A new listener per bind replaces the previous one, so a tap uses the task and taskType
        // of the row now shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskDetailActivity.start(appContext, task.getId(), taskType);
            }
        });
    }
}
