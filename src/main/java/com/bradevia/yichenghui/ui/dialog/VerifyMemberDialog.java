/*
 * Shows one trade member's profile in a dialog with two choice buttons for a given trade. The
 * constructor stores the member and trade id. onCreate inflates the layout, sizes the window to
 * 80% of the screen width, binds the views and fills them. Either button dismisses the dialog,
 * which also unbinds the views. It then posts MessageEvent 112 carrying a VerifyTradeMemberHelper
 * with the trade id, the member's id and true from tvDoagree or false from tvDounagree.
 */
package com.bradevia.yichenghui.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.bean.TradeMember;
import com.bradevia.yichenghui.bean.VerifyTradeMemberHelper;
import com.bradevia.yichenghui.utils.ImageUtils;

import org.greenrobot.eventbus.EventBus;

public class VerifyMemberDialog extends Dialog {
    /**
     * Kept after construction for inflation, resource lookups and avatar loading.
     */
    private Context context;
    private Unbinder unbinder;
    private TradeMember member;
    private int tradeId;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_telnumber)
    TextView tvTelnumber;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_doagree)
    TextView tvDoagree;
    @BindView(R.id.tv_dounagree)
    TextView tvDounagree;
    @BindView(R.id.tv_weixin)
    TextView tvWeiXin;

    public VerifyMemberDialog(Context context, TradeMember member, int tradeId) {
        super(context);
        this.context = context;
        this.member = member;
        this.tradeId = tradeId;
    }

    /**
     * unbinder is set only in onCreate, and a second unbind throws IllegalStateException. So
     * dismiss must follow onCreate and may run only once per instance.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        unbinder.unbind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_verifytrademember, null));
        // Replaces the default window background with a fully transparent one.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Display display = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        // The width is 80% of the display width, e.g. 1080 px gives 864; the height wraps the
        // content.
        getWindow().setLayout((int) (display.getWidth() * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        // Binding happens after setContentView, because ButterKnife finds the views in the
        // dialog's content.
        unbinder = ButterKnife.bind(this);
        showMemberInfo();
    }

    private void showMemberInfo() {
        ImageUtils.loadAvatar(context, ivAvatar, member.getAvatar());
        // The trailing space separates the name from the sex icon drawn at its right end.
        tvName.setText(member.getName() + " ");
        Drawable image=null;
        // Sex "1" picks the man icon and "0" the women icon; any other value leaves no icon.
        // getSex must be non-null.
        if (member.getSex().equals("1")) {
            image=context.getResources().getDrawable(R.mipmap.icon_man);
        } else {
            if(member.getSex().equals("0")){
                image=context.getResources().getDrawable(R.mipmap.icon_women);
            }
        }
        if(image!=null){
            tvName.setCompoundDrawablesWithIntrinsicBounds(null,null,image,null);
        }
        tvTelnumber.setText("TEL:"+member.getPhone() + "    " + member.getAge() + "岁");
        tvWeiXin.setText("微信："+member.getWeixin());
        tvIntroduce.setText(member.getContent());
        tvDoagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss unbinds the views first, but the posted event only uses tradeId and
                // member, which stay set.
                dismiss();
                EventBus.getDefault().post(new MessageEvent(112,
                        new VerifyTradeMemberHelper(tradeId,member.getId(), true)));
            }
        });
        tvDounagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new MessageEvent(112,
                        new VerifyTradeMemberHelper(tradeId,member.getId(), false)));
            }
        });

    }
}
