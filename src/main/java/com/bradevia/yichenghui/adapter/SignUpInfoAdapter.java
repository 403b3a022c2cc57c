/*
 * Shows a list of sign-up entries in a RecyclerView, one sign-up task holder per row. The
 * constructor keeps the given list by reference and replaces null with an empty list, so the item
 * count never reads a null list.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.holder.SignUpTaskHolder;
import com.bradevia.yichenghui.bean.TaskSignUpInfo;

import java.util.ArrayList;
import java.util.List;

public class SignUpInfoAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<TaskSignUpInfo> signUpInfos;
    public SignUpInfoAdapter(Context context, List<TaskSignUpInfo> signUpInfos) {
        this.context = context;
        this.signUpInfos = signUpInfos == null ? new ArrayList<TaskSignUpInfo>() : signUpInfos;
    }

    @Override
    public int getItemCount() {
        return signUpInfos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SignUpTaskHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Every row uses the same holder type, so viewType is not used.
     */
    public SignUpTaskHolder createHolder(ViewGroup parent, int viewType) {
        return SignUpTaskHolder.create(context, parent);
    }

    public void bindHolder(SignUpTaskHolder holder, int position) {
        // The holder gets the whole list plus the position and picks its own entry.
        holder.bind(signUpInfos, position);
    }

    /**
     * Each call triggers a full rebind of all rows and then returns the adapter's own list, not a
     * copy.
     */
    public List<TaskSignUpInfo> getSignUpInfos() {
        notifyDataSetChanged();
        return signUpInfos;
    }
}
