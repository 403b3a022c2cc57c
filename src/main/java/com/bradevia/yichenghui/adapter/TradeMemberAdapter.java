/*
 * Shows trade members, one member holder per row, and each holder gets the context, the whole list
 * and its position. The constructor swaps a null list for an empty one, while setMembers stores
 * whatever it is given.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.holder.TradeMemberHolder;
import com.bradevia.yichenghui.bean.TradeMember;

import java.util.ArrayList;
import java.util.List;

public class TradeMemberAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<TradeMember> members;

    public TradeMemberAdapter(Context context, List<TradeMember> members) {
        this.context = context;
        this.members = members == null ? new ArrayList<TradeMember>() : members;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TradeMemberHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TradeMemberHolder createHolder(ViewGroup parent, int viewType) {
        return TradeMemberHolder.create(context, parent);
    }

    public void bindHolder(TradeMemberHolder holder, int position) {
        // The holder indexes the list itself by position.
        holder.bind(context, members, position);
    }

    /**
     * Replaces the list by reference without notifying, so the caller must notify afterward;
     * unlike the constructor, it does not replace null, and a null list would make getItemCount
     * throw.
     */
    public void setMembers(List<TradeMember> members) {
        this.members = members;
    }
}
