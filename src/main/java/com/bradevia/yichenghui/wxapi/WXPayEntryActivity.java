/*
 * Receives the WeChat pay result and relays it on the default EventBus as message 119 for success,
 * 120 for failure or 121 for cancel. The SDK api is kept in a field so that onNewIntent can route
 * a later intent to the same handler when the activity is reused.
 */
package com.bradevia.yichenghui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bradevia.yichenghui.bean.MessageEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e(TAG, baseResp.getType() + "" + baseResp.errCode + "支付结果");
        // Responses that are not pay results are ignored and do not close the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == 0) {//支付或充值成功
                Log.e(TAG, "支付/充值成功");
                EventBus.getDefault().post(new MessageEvent(119));
            } else if (baseResp.errCode == -1) {//支付失败
                Log.e(TAG, "支付失败");
                EventBus.getDefault().post(new MessageEvent(120));
            } else if (baseResp.errCode == -2) {//取消支付
                Log.e(TAG, "取消支付");
                EventBus.getDefault().post(new MessageEvent(121));
            } else {
                // Unknown pay codes post nothing and keep the activity open.
                return;
            }
            finish();
        }
    }
}
