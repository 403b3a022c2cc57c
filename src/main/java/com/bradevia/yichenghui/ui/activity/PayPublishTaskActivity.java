/*
 * Pays for a published task whose orderId and amount arrive as Intent extras set by start.
 * Choosing an option in the RadioGroup sets payType. The pay button calls pay, which checks that a
 * method was chosen, and for WeChat that the app is installed, before loadData runs the matching
 * request in load. An Alipay result of "9000" or a MessageEvent with id 119 shows a success
 * message, posts event 118 so MyPublishedTaskActivity reloads, and then closes this screen. For
 * WeChat, onLoaded only reports whether the hand-off to WeChat started.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.utils.SystemUtil;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayPublishTaskActivity extends BaseActivity {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rg_pay_style)
    RadioGroup rgPayStyle;

    private final int requestAlipay = 1;
    private final int requestWechat = 2;
    /**
     * payType is 0 until the user picks a method (the int default), 1 for Alipay and 2 for WeChat.
     * The checked-change listener sets it and pay reads it.
     */
    private int payType;
    private String orderId, money;

    public static void start(Context context, String orderId, String money) {
        Intent intent = new Intent(context, PayPublishTaskActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    private void initView() {
        orderId = getIntent().getStringExtra("orderId");
        money = getIntent().getStringExtra("money");
        // The amount is shown exactly as it was passed; for example, "25" appears as "25 元".
        tvMoney.setText(money + " 元");
        rgPayStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id, including the -1 that RadioGroup reports when the
                // selection is cleared, leaves payType unchanged.
                switch (checkedId) {
                    case R.id.rb_pay_weixin:
                        payType = 2;
                        break;
                    case R.id.rb_pay_zfb:
                        payType = 1;
                        break;
                }
            }
        });
    }

    private void pay() {
        if (payType == 0) {
            ToastUtils.showShortToast(context, "请选择支付方式");
        } else if (payType == 1) {
            loadData(requestAlipay, true);
        } else if (payType == 2) {
            // This check happens before any request, so nothing is sent to the server when WeChat
            // is missing.
            if (SystemUtil.isWeChatInstalled(context)) {
                loadData(requestWechat, true);
            } else {
                ToastUtils.showShortToast(context, "未检测到微信客户端");
            }
        }
    }


    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        pay();
    }

    @Override
    public Object load(int requestType) throws Exception {
        if (requestType == requestAlipay) {
            // Fetches the order string for orderId, then hands it to payByAlipay together with
            // this activity.
            String order = api.getTaskAlipayOrder(orderId);
            return api.payByAlipay(this, order);
        } else if (requestType == requestWechat) {
            IWXAPI wxAPI = WXAPIFactory.createWXAPI(context, null);
            wxAPI.registerApp("YOUR_WECHAT_APP_ID");
            return api.payTaskByWechat(wxAPI, orderId);
        }
        return super.load(requestType);
    }

    @Override
    public void onLoaded(int requestType, Object obj) {
        super.onLoaded(requestType, obj);
        switch (requestType) {
            case requestAlipay:
                // Only "9000" completes the payment here. Any other result leaves the screen open
                // with no message.
                if (obj.equals("9000")) {
                    ToastUtils.showShortToast(context, "支付成功");
                    EventBus.getDefault().post(new MessageEvent(118));
                    finish();
                }
                break;
            case requestWechat:
                // The WeChat result must be a Boolean. A true value only produces the "jumping to
                // WeChat" message; success itself is handled through event 119.
                boolean success = (boolean) obj;
                if (success) {
                    ToastUtils.showShortToast(context, "微信支付跳转中……");
                } else {
                    ToastUtils.showShortToast(context, "微信支付跳转失败");
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(MessageEvent event) {
        switch (event.getEventid()) {
            case 119:
                ToastUtils.showShortToast(context, "支付成功");
                // Posts 118 before finishing, so the published-task list reloads once payment
                // succeeds.
                EventBus.getDefault().post(new MessageEvent(118));
                finish();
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
        setContentView(R.layout.activity_pay_publish_task);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
