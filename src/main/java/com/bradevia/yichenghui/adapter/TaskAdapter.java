/*
 * Shows a list of tasks, one task holder per row, passing the same list type to every holder when
 * it binds. The list starts empty and is replaced as a whole by setTasks.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.holder.TaskHolder;
import com.bradevia.yichenghui.bean.Task;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<Task> tasks = new ArrayList<>();
    private int listType;

    public TaskAdapter(Context context, int listType) {
        this.context = context;
        // A list type of 0 is replaced by 201; any other value is kept as given.
        this.listType = listType == 0 ? 201 : listType;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TaskHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TaskHolder createHolder(ViewGroup parent, int viewType) {
        return TaskHolder.create(context, parent);
    }

    public void bindHolder(TaskHolder holder, int position) {
        // The holder receives the whole list, its position and the list type, and picks its own
        // task.
        holder.bindTask(tasks, position, listType);
    }

    /**
     * Keeps the given list by reference and does not notify, so the caller must notify afterward;
     * a null list would make getItemCount throw.
     */
    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

}
