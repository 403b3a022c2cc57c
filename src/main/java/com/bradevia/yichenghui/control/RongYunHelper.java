/*
 * Connects to the RongCloud IM service with a user token and, once connected, opens a customer
 * service chat labelled with the stored user's nickname, id and account. Connection is attempted
 * only from the process named after the application's package, found by matching the current pid
 * against the running app processes.
 */
package com.bradevia.yichenghui.control;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

public class RongYunHelper {

    public static void startCustomerService(Context context){
        CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder()
                .nickName(UserPrefs.getUserNicename())
                .userId(UserPrefs.getUserId())
                .loginName(UserPrefs.getUserAccount())
                .build();
        RongIM.getInstance().startCustomerServiceChat(context,"YOUR_CUSTOMER_SERVICE_ID","在线客服",csInfo);
    }

    public static void connectRongIM(final Context context,String token){
        // 只在主进程中连接融云
        if (context.getApplicationInfo().packageName.equals(getCurrentProcessName(context))) {

            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    onConnectedUser(userId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Connection failures are only logged; the chat is not opened.
                    Log.e("RongYun", "onTokenIncorrect:融云登录失败，错误码："+errorCode);
                }

                @Override
                public void onTokenIncorrect() {
                    Log.e("RongYun", "onTokenIncorrect:融云登录失败");

                }

                public void onConnectedUser(String userId) {
                    startCustomerService(context);
                }
            });

        }
    }

    private static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // getRunningAppProcesses can return null; the NullPointerException catch turns that
            // into a null result.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        } catch (NullPointerException e) {
        }
        return null;
    }
}
