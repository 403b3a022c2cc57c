/*
 * Shows a header row with a card's comment count. create inflates the layout, the constructor
 * finds the count view once, and bindCommentCount wraps the number in a fixed Chinese phrase, e.g.
 * a count of 5 gives 共5条评论.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.CardBean;

public class CommentTitleHolder extends RecyclerView.ViewHolder {

    private TextView commentNumView;

    private CommentTitleHolder(View itemView) {
        super(itemView);
        commentNumView = (TextView) itemView.findViewById(R.id.tv_commentNum);
    }

    public static CommentTitleHolder create(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.holder_carddetail_commenttitle, parent, false);
        return new CommentTitleHolder(itemView);
    }

    /**
     * context is not read; bean must be non-null since getNum_comment is called on it.
     */
    public void bindCommentCount(Context context, CardBean bean) {
        commentNumView.setText("共" + bean.getNum_comment() + "条评论");
    }
}
