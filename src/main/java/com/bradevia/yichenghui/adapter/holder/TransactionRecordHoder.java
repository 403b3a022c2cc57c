/*
 * Displays one transaction record as a remark, a signed amount and a date. ButterKnife fills the
 * three TextViews when the private constructor runs, create inflates the row layout, and
 * bindRecord reads the record at the given position and writes its fields into those views.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.TransactionRecord;

import java.util.List;

public class TransactionRecordHoder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_date)
    TextView tvDate;

    private TransactionRecordHoder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static TransactionRecordHoder create(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.holder_transaction_record, parent, false);
        return new TransactionRecordHoder(itemView);
    }

    /**
     * position must index into records. recordType 0 prefixes "+" and any other value "-", e.g.
     * recordType 1 with money "20" shows "-20".
     */
    public void bindRecord(List<TransactionRecord> records, int position, int recordType) {
        TransactionRecord record = records.get(position);
        tvIntroduce.setText(record.getRemark());
        // The sign is only text put in front; money is not parsed or checked, so it appears as the
        // record gives it.
        tvMoney.setText((recordType == 0 ? "+" : "-") + record.getMoney());
        tvDate.setText(record.getDate());
    }
}
