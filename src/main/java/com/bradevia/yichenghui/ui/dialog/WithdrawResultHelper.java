/*
 * Turns a withdrawal result code into a one-button result dialog. Codes 1 and 2 both count as
 * success and also post MessageEvent 123. Code 0 means insufficient balance and -2 a system
 * failure. Any other code shows nothing.
 */
package com.bradevia.yichenghui.ui.dialog;

import android.content.Context;

import com.bradevia.yichenghui.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class WithdrawResultHelper {

    /**显示提现结果
     * @param context 上下文
     * @param withdrawResult 提现结果状态码
     */
    public void showWithdrawResult(Context context, int withdrawResult) {
        String title=null;
        String message=null;
        // The success codes post event 123 before the dialog is built.
        switch (withdrawResult) {
            case 0:
                title="余额不足";
                message="您的账户余额不足";
                break;
            case 1:
                title="提现成功";
                message="已提现到支付宝账户，请查收";
                EventBus.getDefault().post(new MessageEvent(123));
                break;
            case 2:
                title="提现成功";
                message="等待管理员审核，审核通过后将直接到账";
                EventBus.getDefault().post(new MessageEvent(123));
                break;
            case -2:
                title="提现失败";
                message="系统问题，请联系客服";
                break;
        }
        // title stays null for any unlisted code, e.g. -1, so the method returns without a dialog
        // or an event.
        if(title==null){
            return;
        }
        //提示提现结果
        new CenterDialog(context, true)
                .withTitle(title)
                .withMessage(message)
                .withFirstButton("知道了", new CenterDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(CenterDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
