/*
 * A dialog that shows one LeaderContactInfo: the title as it is, and the name, phone and address,
 * each after a Chinese label. onCreate sets the layout, makes the window transparent, sizes it to
 * 80% of the display width with wrapped height, binds the views and fills them. dismiss unbinds
 * the views after closing.
 */
package com.bradevia.yichenghui.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.LeaderContactInfo;

/**
 * 查看领导联系方式的dialog
 */
public class SeeLeaderInfoDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_telnumber)
    TextView tvTelnumber;
    @BindView(R.id.tv_addr)
    TextView tvAddr;

    /**
     * fillViews reads this in onCreate, so it must be non-null by the time the dialog is shown.
     */
    private LeaderContactInfo contactInfo;
    private Context context;

    public SeeLeaderInfoDialog(Context context, LeaderContactInfo info) {
        super(context);
        this.context = context;
        this.contactInfo = info;
    }

    private Unbinder unbinder;

    private void fillViews() {
        // Each value follows its label through string concatenation, so a null value shows as the
        // text "null".
        tvName.setText("名称：" + contactInfo.getName());
        tvTitle.setText(contactInfo.getTitle());
        tvTelnumber.setText("电话：" + contactInfo.getTel());
        tvAddr.setText("地址：" + contactInfo.getAddress());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unbinding follows super.dismiss, so the dialog is closed before its view fields are
        // cleared.
        unbinder.unbind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_seeleaderinfo);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        Display display = getWindow().getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        // For example, a 1080 px wide display gives an 864 px wide dialog, with the height set by
        // its content.
        getWindow().setLayout((int) (display.getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);   //设置dialog宽高
        setCancelable(true);
        // Binding has to come after setContentView, and fillViews after binding, because it writes
        // into the bound views.
        unbinder = ButterKnife.bind(this);
        fillViews();
    }
}
