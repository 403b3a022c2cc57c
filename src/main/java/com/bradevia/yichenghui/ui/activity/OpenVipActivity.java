/*
 * Lets the user become or renew VIP. It shows the VIP end date, fetches the price and the invite
 * count, and offers a payment dialog. Four request codes flow through load and onLoaded: the info
 * request fills the introduction text, and an Alipay result of "9000" counts as success.
 * MessageEvents 119, 120 and 121 are handled as success, failure and cancellation. Every success
 * goes through onPaySuccess, which sets the local VIP flag, asks the server to open VIP and posts
 * event 116. When the server answers, initView runs again to redraw the screen and reload the
 * info.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.ui.dialog.CenterDialog;
import com.bradevia.yichenghui.utils.CommonUtils;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenVipActivity extends BaseActivity {
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.btn_open_VIP)
    Button btnOpenVIP;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;

    /**
     * These codes are case labels in load and onLoaded, so they must remain compile-time
     * constants.
     */
    private final int requestVipInfo = 1;
    private final int requestAlipay = 2;
    private final int requestWechat = 3;
    private final int requestOpenVip = 4;
    /**
     * price starts as an empty string, so the dialog message still reads cleanly before the info
     * request returns. inviteCount starts as null.
     */
    private String inviteCount, price = "";

    /**
     * initView runs again after VIP is opened, so repeated calls must be harmless: it only
     * rewrites texts and starts another info load. If the user is not VIP, tvEndTime keeps its
     * layout text.
     */
    private void initView() {
        titleView.setTitle("成为VIP");
        if (UserPrefs.isVip()) {
            tvEndTime.setText("您的VIP到期时间：" + CommonUtils.formatDateTime(UserPrefs.getVipEndTime()));
            btnOpenVIP.setText("续费");
        }
        loadData(requestVipInfo, true);
    }

    /**
     * Each payment button starts its request and then dismisses the dialog.
     */
    private void showPayDialog() {
        new CenterDialog(context, false)
                .withTitle("选择支付方式")
                .withMessage("需支付 " + this.price + " 元")
                .withFirstButton("支付宝付款", new CenterDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(CenterDialog dialog) {
                        loadData(requestAlipay, true);
                        dialog.dismiss();
                    }
                })
                .withSecondButton("微信付款", new CenterDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(CenterDialog dialog) {
                        loadData(requestWechat, true);
                        dialog.dismiss();
                    }
                })
                .withThirdButton("取消", null)
                .show();
    }


    private void onPaySuccess() {
        ToastUtils.showShortToast(context, "支付成功");
        // The local flag is set before the server call. That way, when initView runs after
        // requestOpenVip, it sees isVip true and shows the end time and the renew label.
        UserPrefs.setVip(true);
        loadData(requestOpenVip, true);
        EventBus.getDefault().post(new MessageEvent(116));
    }


    @Override
    public Object load(int requestType) throws Exception {
        switch (requestType) {
            case requestVipInfo:
                // Both values are stored in fields during load, and onLoaded reads them later to
                // build the text. The result is "1" only when both are non-null; otherwise it is
                // null.
                price = api.getVipPrice();
                inviteCount = api.getVipInviteCount(UserPrefs.getUserId());
                if (price != null && inviteCount != null) {
                    return "1";
                } else {
                    return null;
                }
            case requestAlipay://支付宝支付
                String order = api.getVipAlipayOrder(UserPrefs.getUserId());
                return api.payByAlipay(this, order);
            case requestWechat://微信支付
                // A new IWXAPI is created and registered for every payment attempt.
                IWXAPI wxAPI = WXAPIFactory.createWXAPI(context, null);
                wxAPI.registerApp("YOUR_WECHAT_APP_ID");
                return api.payVipByWechat(wxAPI, UserPrefs.getUserId());
            case requestOpenVip:
                return api.openVip(UserPrefs.getUserId());
        }
        return super.load(requestType);
    }

    @Override
    public void onLoaded(int requestType, Object obj) {
        super.onLoaded(requestType, obj);
        switch (requestType) {
            case requestVipInfo:
                // With an inviteCount of "3" and a price of "30", the two lines read
                // "1、再邀请3人即可免费开通一个月的VIP" and "2、通过支付费用成为VIP(30元/月）".
                tvIntroduce.setText(
                        "1、再邀请" + inviteCount + "人即可免费开通一个月的VIP\n" +
                                "2、通过支付费用成为VIP(" + price + "元/月）");
                break;
            case requestAlipay:
                // Only the exact string "9000" leads to onPaySuccess. Any other result is ignored
                // without a message.
                if (obj.equals("9000")) {
                    onPaySuccess();
                }
                break;
            case requestOpenVip:
                // Re-reads UserPrefs, which is now VIP, and fetches the price and invite count
                // again.
                initView();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(MessageEvent event) {
        switch (event.getEventid()) {
            case 119:
                // Event 119 takes the same path as a successful Alipay result.
                onPaySuccess();
                break;
            case 120:
                ToastUtils.showShortToast(context, "支付失败");
                break;
            case 121:
                ToastUtils.showShortToast(context, "您取消了支付");
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.btn_open_VIP)
    public void onViewClicked() {
        showPayDialog();
    }
}
