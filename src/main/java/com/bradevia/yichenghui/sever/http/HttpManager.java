package com.bradevia.yichenghui.sever.http;

import com.bradevia.yichenghui.utils.LogUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.c.d;
import org.xutils.common.Callback;
import org.xutils.http.e;

public class HttpManager {

    /**
     * Host-lookup failures and socket timeouts are rethrown as d with code 505. Any other failure
     * is only printed, so callers must treat a null return as failure.
     */
    public static JSONObject postSync2(String url, Map<String, String> params) throws d {
        e requestParams = new e(url);
        requestParams.a(5000);
        requestParams.b(5000);
        requestParams.b("Connection", "close");
        LogUtils.logDebug("HttpManager", "请求地址：" + url);
        // A null map sends no parameters. Each key is both added to the request and logged.
        if (params != null) {
            for (String key : params.keySet()) {
                requestParams.c(key, params.get(key));
                LogUtils.logDebug("HttpManager", "请求参数：" + key + " : " + params.get(key));
            }
        }
        JSONObject res = null;
        try {
            // This call blocks the calling thread until the request ends.
            res = org.xutils.a_2.d().postSync(requestParams, JSONObject.class);
        } catch (UnknownHostException e) {
            throw new d(505, "unknownHostException");
        } catch (SocketTimeoutException e) {
            throw new d(505, "SocketTimeoutException");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.logDebug("HttpManager", url + "返回数据：" + res);
        return res;
    }

    public static void postAsync(String url, Map<String, String> params, final HttpCallback callback) {
        e requestParams = new e(url);
        requestParams.a(5000);
        requestParams.b(5000);
        LogUtils.logDebug("HttpManager", "请求地址：" + url);
        if (params != null) {
            for (String key : params.keySet()) {
                requestParams.c(key, params.get(key));
                LogUtils.logDebug("HttpManager", "请求参数：" + key + " : " + params.get(key));
            }
        }

        // Only onError and onSuccess reach the caller. Cancellation produces no callback at all.
        org.xutils.a_2.d().post(requestParams, new Callback.CommonCallback() {
            @Override
            public void onCancelled(Callback.a cancelledException) {
            }

            @Override
            public void onError(Throwable ex, boolean flag) {
                callback.onFailure(ex.toString());
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to JSONObject without a check.
                handleResult((JSONObject) result);
            }

            void handleResult(JSONObject result) {
                callback.onSuccess(result);
            }

        });
    }

    public interface HttpCallback {
        void onSuccess(JSONObject result);

        void onFailure(String errorMsg);
    }
}
