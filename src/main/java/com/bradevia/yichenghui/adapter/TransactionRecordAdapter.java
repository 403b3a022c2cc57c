/*
 * Shows transaction records, one record holder per row, passing a fixed record type to every
 * holder when it binds. The record type is set once in the constructor, while the list can be
 * replaced through setRecords.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradevia.yichenghui.adapter.holder.TransactionRecordHoder;
import com.bradevia.yichenghui.bean.TransactionRecord;

import java.util.List;

public class TransactionRecordAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<TransactionRecord> records;
    private int recordType;

    public TransactionRecordAdapter(Context context, List<TransactionRecord> records, int recordType) {
        this.context = context;
        this.records = records;
        this.recordType = recordType;
    }

    @Override
    public int getItemCount() {
        // records is used without a null check, so both the constructor and setRecords need a
        // non-null list.
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TransactionRecordHoder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TransactionRecordHoder createHolder(ViewGroup parent, int viewType) {
        return TransactionRecordHoder.create(context, parent);
    }

    public void bindHolder(TransactionRecordHoder holder, int position) {
        // The holder gets the whole list, its position and the record type, and picks its own
        // record.
        holder.bindRecord(records, position, recordType);
    }

    /**
     * Stores the list by reference and does not notify, so the caller must notify afterward for
     * the rows to change.
     */
    public void setRecords(List<TransactionRecord> records) {
        this.records = records;
    }
}
