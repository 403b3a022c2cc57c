/*
 * Builds the header row of a post's detail list from a CardBean. create inflates the row, and
 * bindCard fills the avatar, name, date and like count. The like count can also be updated on its
 * own through setPraiseNum, without rebinding the other views.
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
import com.bradevia.yichenghui.bean.CardBean;
import com.bradevia.yichenghui.utils.ImageUtils;

/**
 * First row of a post's detail: the author, the date and the like count.
 */
public class CardDetailTitleHolder extends RecyclerView.ViewHolder {
    private ImageView avatarView;
    private TextView nameView, dateView, praiseView;

    private CardDetailTitleHolder(View itemView) {
        super(itemView);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        dateView = (TextView) itemView.findViewById(R.id.tv_date);
        praiseView = (TextView) itemView.findViewById(R.id.tv_praise);
    }

    public static CardDetailTitleHolder create(Context context, ViewGroup parent) {
        // The row is inflated with attachToRoot false, so the RecyclerView adds it to the parent,
        // not the inflater; the parent still supplies the layout params.
        return new CardDetailTitleHolder(LayoutInflater.from(context).inflate(R.layout.holder_carddetail_title, parent, false));
    }

    public void bindCard(Context context, CardBean card) {
        ImageUtils.loadAvatar(context, avatarView, card.getAvatar());
        nameView.setText(card.getName());
        dateView.setText(card.getDate());
        setPraiseNum(card.getNum_praise());
    }

    public void setPraiseNum(String praiseNum) {
        // The count is shown after a fixed label exactly as it arrives, with no number formatting.
        praiseView.setText("赞 " + praiseNum);
    }
}
