/*
 * Turns one NotifyMessage into a row of three text views. create inflates the row layout detached
 * from the parent, and bind copies the title, content and date as the bean gives them, with no
 * formatting or visibility changes.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.NotifyMessage;

import java.util.List;

/**
 * One notice: title, date and content.
 */
public class NotifyMessageHolder extends RecyclerView.ViewHolder {
    private TextView titleView, contentView, dateView;

    private NotifyMessageHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        dateView = (TextView) itemView.findViewById(R.id.tv_date);
    }

    public static NotifyMessageHolder create(Context context, ViewGroup parent) {
        return new NotifyMessageHolder(LayoutInflater.from(context).inflate(R.layout.holder_notify_message, parent, false));
    }

    /**
     * Reads the entry at position from the adapter's list, so position must be a valid index of
     * that list. The row gets no click behaviour.
     */
    public void bind(List<NotifyMessage> messages, int position) {
        NotifyMessage message = messages.get(position);
        titleView.setText(message.getTitle());
        contentView.setText(message.getContent());
        dateView.setText(message.getDate());
    }
}
