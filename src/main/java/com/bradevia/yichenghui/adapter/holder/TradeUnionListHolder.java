/*
 * Shows one trade union entry with avatar, name, member count and introduction, and opens its
 * detail screen on tap. The constructor has ButterKnife fill the four view fields, and
 * bindTradeUnion takes the context and the bean directly rather than a list and position.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.TradeUnion;
import com.bradevia.yichenghui.ui.activity.TradeUnionDetailActivity;
import com.bradevia.yichenghui.utils.ImageUtils;

public class TradeUnionListHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;

    private TradeUnionListHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static TradeUnionListHolder create(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.holder_tradeunionlist, parent, false);
        return new TradeUnionListHolder(itemView);
    }

    public void bindTradeUnion(final Context context, final TradeUnion union) {
        // The 5 is the same rounding argument TaskHolder passes to ImageUtils.
        ImageUtils.loadRoundedImage(context, ivAvatar, union.getAvatar(), 5);
        tvTitle.setText(union.getName());
        // Shown as current over total, e.g. 12 and 50 give "12/50".
        tvNumber.setText(union.getCurNum() + "/" + union.getTotalNum());
        tvIntroduce.setText(union.getIntroduce());
        // Set on each bind so a recycled row opens the union it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context passed to this bind, so nothing is kept in static state between
                // holders.
                TradeUnionDetailActivity.start(context, union.getId());
            }
        });
    }
}
