/*
 * Reacts to push broadcasts by their action string and reads the JSON carried under the
 * cn.jpush.android.EXTRA bundle key into a flat string map. When the user opens a notification and
 * that map holds a code, MainActivity is started with the code as an extra. Any unexpected
 * exception, such as a broadcast without extras making bundle null, is logged by the outer catch
 * instead of crashing the receiver.
 */
package com.bradevia.yichenghui.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bradevia.yichenghui.ui.activity.MainActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushBroadcastReceiver extends BroadcastReceiver {

    /**
     * Does nothing when the push carried no code; FLAG_ACTIVITY_NEW_TASK is needed because a
     * receiver's context is not an activity.
     */
    private void startMainWithCode(Context context, Map<String, String> data){
        if (data.containsKey("code")){
            context.startActivity(new Intent(context,MainActivity.class).putExtra("code",data.get("code"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("JpushBroadcastReceiver", "收到广播");
        try {
            Bundle bundle = intent.getExtras();

            // Actions are compared as literal strings; a broadcast matching none of them falls
            // through with no effect.
            if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {//普通消息
            }else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Map<String, String> data = new HashMap<>();

                for (String key : bundle.keySet()) {
                    if (key.equals("cn.jpush.android.EXTRA")) {
                        // An empty or missing extra string is skipped before parsing, since there
                        // is nothing to turn into JSON.
                        if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                            Log.i("JpushBroadcastReceiver", "This message has no Extra data");
                            continue;
                        }

                        try {
                            JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                            Iterator<String> it =  json.keys();
                            while (it.hasNext()) {
                                String myKey = it.next();
                                Log.e("JpushBroadcastReceiver", "key"+myKey + "+++++++value"+json.optString(myKey));
                                // optString converts each value to text, so numbers and nested
                                // objects are stored in their string form.
                                data.put(myKey,json.optString(myKey));
                            }
                        } catch (JSONException e) {
                            Log.e("JpushBroadcastReceiver", "Get message extra JSON error!");
                        }

                    }
                }

            }else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {//用户点击打开了通知
                Map<String, String> data = new HashMap<>();

                for (String key : bundle.keySet()) {
                    if (key.equals("cn.jpush.android.EXTRA")) {
                        if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                            Log.i("JpushBroadcastReceiver", "This message has no Extra data");
                            continue;
                        }

                        try {
                            // Example: an extra of {"code":"42","type":"a"} fills data with both
                            // pairs, and startMainWithCode then opens MainActivity with code "42".
                            JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                            Iterator<String> it =  json.keys();
                            while (it.hasNext()) {
                                String myKey = it.next();
                                Log.e("JpushBroadcastReceiver", "key"+myKey + "+++++++value"+json.optString(myKey));
                                data.put(myKey,json.optString(myKey));
                            }

                            // Only reached when parsing succeeded, so malformed JSON logs an error
                            // and opens nothing.
                            startMainWithCode(context,data);

                        } catch (JSONException e) {
                            Log.e("JpushBroadcastReceiver", "Get message extra JSON error!");
                        }

                    }
                }


            }
        }catch (Exception e){
            Log.e("JpushBroadcastReceiver", "收到广播异常："+e);
        }
    }
}
