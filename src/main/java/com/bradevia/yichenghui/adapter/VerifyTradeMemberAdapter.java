/*
 * Shows a list of trade members, one verify member holder per row. It starts from an empty list
 * that setMembers replaces, and each holder gets the context, the whole list and its position.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.holder.VerifyTradeMemberHolder;
import com.bradevia.yichenghui.bean.TradeMember;

import java.util.ArrayList;
import java.util.List;

public class VerifyTradeMemberAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<TradeMember> members = new ArrayList<>();
    public VerifyTradeMemberAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VerifyTradeMemberHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VerifyTradeMemberHolder createHolder(ViewGroup parent, int viewType) {
        return VerifyTradeMemberHolder.create(context, parent);
    }

    public void bindHolder(VerifyTradeMemberHolder holder, int position) {
        // The holder picks its own member from the list by position.
        holder.bindMember(context, members, position);
    }

    /**
     * Stores the list by reference without notifying or null-checking; callers must notify
     * afterward and pass a non-null list, since getItemCount reads its size.
     */
    public void setMembers(List<TradeMember> members) {
        this.members = members;
    }
}
