/*
 * Shows one applicant in a member approval list, with avatar, name plus gender icon, phone, age
 * and introduction, and offers agree and disagree actions. ButterKnife fills the eight view fields
 * in the constructor. bindMember wires three clicks: the row opens a VerifyMemberDialog for that
 * member and position, while the two buttons post an EventBus MessageEvent with code 112 carrying
 * the position, member id and decision. The holder changes no data itself; whatever subscribes to
 * that event acts on it.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.bean.TradeMember;
import com.bradevia.yichenghui.bean.VerifyTradeMemberHelper;
import com.bradevia.yichenghui.ui.dialog.VerifyMemberDialog;
import com.bradevia.yichenghui.utils.ImageUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class VerifyTradeMemberHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_telnumber)
    TextView tvTelnumber;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_doagree)
    TextView tvAgree;
    @BindView(R.id.tv_dounagree)
    TextView tvUnagree;

    private VerifyTradeMemberHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static VerifyTradeMemberHolder create(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.holder_verify_trade_member, parent, false);
        return new VerifyTradeMemberHolder(itemView);
    }

    public void bindMember(final Context context, List<TradeMember> members, final int position) {
        final TradeMember member = members.get(position);
        ImageUtils.loadAvatar(context, ivAvatar, member.getAvatar());
        // The two trailing spaces leave a gap before the gender icon drawn after the text.
        tvName.setText(member.getName() + "  ");
        Drawable drawable = null;
        // getSex must not be null, since equals is called on it; "1" picks icon_man, "0" picks
        // icon_women, and any other value leaves drawable null.
        if (member.getSex().equals("1")) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_man);
        } else if (member.getSex().equals("0")) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_women);
        }
        if (drawable != null) {
            // The icon goes in the right-hand slot at the drawable's own size.
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        tvTelnumber.setText(member.getPhone());
        // The age is followed by the Chinese unit for years, e.g. 25 gives "25岁".
        tvAge.setText(member.getAge() + "岁");
        tvIntroduce.setText(member.getContent());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // member and position are final locals of this bind, so the dialog gets the values
                // of the row bound at that time.
                new VerifyMemberDialog(context, member, position).show();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean true marks agreement; the disagree button posts the same event with
                // false.
                EventBus.getDefault().post(new MessageEvent(112,
                        new VerifyTradeMemberHelper(position, member.getId(), true)));
            }
        });
        tvUnagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(112,
                        new VerifyTradeMemberHelper(position, member.getId(), false)));
            }
        });
    }
}
