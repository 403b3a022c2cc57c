/*
 * Shows a centered "no permission" dialog whose text depends on an identity-verification status
 * string, for either publishing or creating. Each method maps status "0", "-1" or "-2" to a
 * message and a first-button label. The first button opens IdentifyActivity and then dismisses the
 * dialog. The second button has a decline label and no listener.
 */
package com.bradevia.yichenghui.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bradevia.yichenghui.ui.activity.IdentifyActivity;

/**
 * 权限不足时显示对话框
 */
public class IdentifyPermissionDialogs {
    //显示无权限时的对话框
    public static void showPublishDeniedDialog(Context context,String status ){
        // message and btnText start empty and are set by the branch below. status must be
        // non-null, because equals is called on it.
        String message="";
        String btnText="";
        // Status "0" and "-2" both get the "去看看" label and "-1" gets "去认证"; the first button opens
        // the same screen for all three.
        if(status.equals("0")){
            message="您的认证正在审核中，审核通过后才可以发布任务";
            btnText="去看看";
        }else if (status.equals("-1")){
            message="还没有提交认证，认证后才可以发布任务";
            btnText="去认证";
        }else if(status.equals("-2")){
            message="认证资料未通过审核";
            btnText="去看看";
        }else{
            Log.e("IdentifyDialog", "showCreateTradeDialog: 获取权限状态错误");
        }
        new CenterDialog(context,true)
                .withTitle("暂无权限")
                .withMessage(message)
                .withFirstButton(btnText, new CenterDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(CenterDialog dialog) {
                        // The activity is started from the caller's context before the dialog is
                        // dismissed.
                        context.startActivity(new Intent(context, IdentifyActivity.class));
                        dialog.dismiss();
                    }
                })
                .withSecondButton("暂不发布",null)
                .show();
    }


    /**
     * Uses the same status mapping and message texts as showPublishDeniedDialog; only the second
     * button's label differs.
     */
    public static void showCreateDeniedDialog(Context context,String status ){
        String message="";
        String btnText="";
        if(status.equals("0")){
            message="您的认证正在审核中，审核通过后才可以发布任务";
            btnText="去看看";
        }else if (status.equals("-1")){
            message="还没有提交认证，认证后才可以发布任务";
            btnText="去认证";
        }else if(status.equals("-2")){
            message="认证资料未通过审核";
            btnText="去看看";
        }else{
            Log.e("IdentifyDialog", "showCreateTradeDialog: 获取权限状态错误");
        }
        new CenterDialog(context,true)
                .withTitle("暂无权限")
                .withMessage(message)
                .withFirstButton(btnText, new CenterDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(CenterDialog dialog) {
                        context.startActivity(new Intent(context, IdentifyActivity.class));
                        dialog.dismiss();
                    }
                })
                .withSecondButton("暂不创建",null)
                .show();
    }

}
