/*
 * Row for one trade member: create inflates the row layout, and bind fills the avatar, name and
 * task count from the member at a list position. The constructor is private, so create is the way
 * to build a holder.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.TradeMember;
import com.bradevia.yichenghui.utils.ImageUtils;

import java.util.List;

public class TradeMemberHolder extends RecyclerView.ViewHolder {
    private ImageView avatarView;
    private TextView nameView, numberView;

    private TradeMemberHolder(View itemView) {
        super(itemView);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        numberView = (TextView) itemView.findViewById(R.id.tv_number);
    }

    public static TradeMemberHolder create(Context context, ViewGroup parent) {
        // The parent is passed with attachToRoot false, so the row gets the parent's layout params
        // while RecyclerView does the attaching.
        return new TradeMemberHolder(LayoutInflater.from(context).inflate(R.layout.holder_tradememberlist, parent, false));
    }

    public void bind(Context context, List<TradeMember> list, int position) {

        TradeMember item = list.get(position);
        ImageUtils.loadAvatar(context, avatarView, item.getAvatar());
        nameView.setText(item.getName());
        // The task count follows a fixed prefix, e.g. "5" gives "任务：5".
        numberView.setText("任务：" + item.getTask_num());

    }
}
