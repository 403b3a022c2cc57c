/*
 * Fills a list row from one FindBean of a list. The icon comes from a drawable resource id, the
 * title and content from text, and the tap behaviour from a listener the bean carries, so the
 * holder itself decides nothing about where a tap leads.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.FindBean;

import java.util.List;

/**
 * An entry row: icon, title and an optional line of text. A tap runs the bean's own listener.
 */
public class FindHolder extends RecyclerView.ViewHolder {
    private ImageView iconView;
    private TextView titleView, contentView;

    private FindHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
    }

    public static FindHolder create(Context context, ViewGroup parent) {
        return new FindHolder(LayoutInflater.from(context).inflate(R.layout.holder_find, parent, false));
    }

    public void bindItem(Context context, List<FindBean> beans, int position) {
        FindBean bean = beans.get(position);
        iconView.setImageResource(bean.getResId());
        titleView.setText(bean.getTitle());
        // Null or empty content hides the line with GONE, so it takes no space. Otherwise the line
        // is made visible again, because a recycled row may have hidden it.
        if (TextUtils.isEmpty(bean.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(bean.getContent());
        }
        // The listener is set on every bind, so a recycled row never keeps the previous bean's
        // listener.
        itemView.setOnClickListener(bean.getListener());
    }
}
