/*
 * Receives WeChat SDK callbacks for login authorization and sharing: onCreate hands the launching
 * intent to the SDK, which then calls onResp with the result. A successful authorization posts its
 * code on the default EventBus under message id 122 for a subscriber to use, and failures show a
 * toast. Most outcomes then close the activity.
 */
package com.bradevia.yichenghui.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.utils.LogUtils;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "执行了onCreate");
        // The third argument asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        String shareQrCodeFlag = "shareqrcode";
        // 分享回调与授权回调走同一处理，结果不参与判断
        shareQrCodeFlag.equals(baseResp.transaction);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝，授权失败，重新请求
                ToastUtils.showShortToast(this, "授权失败，请重新请求");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消，授权失败
                // A cancel finishes first and then returns, so it skips the shared finish at the
                // end; the toast is still shown from this activity's context.
                this.finish();
                ToastUtils.showShortToast(this, "授权失败，取消授权");
                return;
            case BaseResp.ErrCode.ERR_UNSUPPORT://当前微信版本过低，导致不支持此版本，授权失败
                ToastUtils.showShortToast(this, "当前微信版本过低，请更新微信版本");
                break;
            case BaseResp.ErrCode.ERR_OK://授权成功，获取code
                LogUtils.logError(TAG, "微信授权成功");
                // Only an auth response carries a code, so a successful share with ERR_OK just
                // closes the activity.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    LogUtils.logError(TAG, "微信授权code：" + code);
                    EventBus.getDefault().post(new MessageEvent(122, code));
                }
                break;
            default:
                // Other error codes return without finishing, which leaves the activity open.
                return;
        }
        this.finish();
    }
}
