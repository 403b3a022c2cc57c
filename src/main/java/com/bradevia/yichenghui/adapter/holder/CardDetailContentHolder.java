/*
 * Renders the body of a post on its detail screen: its text and its image grid, taken from one
 * CardBean. The static create method inflates the layout and binds the fields.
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
import com.bradevia.yichenghui.bean.CardBean;

public class CardDetailContentHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.v_images)
    com.bradevia.yichenghui.ui.curview.AddImageView vImages;

    private CardDetailContentHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static CardDetailContentHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_carddetail_content, parent, false);
        return new CardDetailContentHolder(view);
    }

    /**
     * The context parameter is unused, and no list or position is involved: the caller passes the
     * card directly.
     */
    public void bind(Context context, CardBean cardBean) {
        tvContent.setText(cardBean.getContent());
        vImages.setList(cardBean.getImages());
    }

}
