/*
 * Shows a flat list of trade unions, one list holder per row. Unlike the other list adapters here,
 * it looks up the union itself and hands the holder a single item.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.holder.TradeUnionListHolder;
import com.bradevia.yichenghui.bean.TradeUnion;

import java.util.ArrayList;
import java.util.List;

public class TradeUnionAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<TradeUnion> unions = new ArrayList<>();

    public TradeUnionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return unions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TradeUnionListHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TradeUnionListHolder createHolder(ViewGroup parent, int viewType) {
        return TradeUnionListHolder.create(context, parent);
    }

    public void bindHolder(TradeUnionListHolder holder, int position) {
        // The position always lies between 0 and size minus 1, because the item count comes from
        // the same list.
        holder.bindTradeUnion(context, unions.get(position));
    }

    /**
     * Stores the list by reference without notifying; callers must notify afterward and must not
     * pass null, since getItemCount reads its size.
     */
    public void setUnions(List<TradeUnion> unions) {
        this.unions = unions;
    }
}
