/*
 * Sends POST requests through xUtils, either blocking until the reply is parsed into a JSONObject
 * or in the background with the outcome passed to an HttpCallback. Both paths set 5000 ms connect
 * and read timeouts, add each map entry as a body parameter and log the url and every parameter.
 * The blocking path can add files as multipart parts and turns host-lookup and timeout failures
 * into HttpException 505. The background path passes errors to onFailure as text and results to
 * onSuccess; cancellation and finish do nothing.
 */
package com.bradevia.yichenghui.sever.http;

import com.bradevia.yichenghui.utils.LogUtils;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

public class HttpManager {

    /**
     * Host-lookup failures and socket timeouts are rethrown as HttpException with code 505. Any
     * other failure is only printed, so callers must treat a null return as failure.
     */
    public static JSONObject postSync(String url, Map<String, String> params) throws HttpException {
        return postSync(url, params, null);
    }

    /**
     * Like postSync, but non-null files (File values, a name may repeat) go as a multipart request.
     */
    public static JSONObject postSync(String url, Map<String, String> params, List<KeyValue> files) throws HttpException {
        RequestParams requestParams = new RequestParams(url);
        // With a 5000 ms read limit, a slow server shows up as SocketTimeoutException and leaves
        // this method as HttpException 505.
        requestParams.setConnectTimeout(5000);
        requestParams.setReadTimeout(5000);
        // Asks the server to close the connection after this reply rather than keep it open for
        // reuse.
        requestParams.addHeader("Connection", "close");
        LogUtils.logDebug("HttpManager", "请求地址：" + url);
        if (params != null) {
            // A null map sends no body parameters; otherwise keys go in the map's iteration order.
            for (String key : params.keySet()) {
                requestParams.addBodyParameter(key, params.get(key));
                LogUtils.logDebug("HttpManager", "请求参数：" + key + " : " + params.get(key));
            }
        }
        if (files != null) {
            // Multipart is switched on before the files are added. Each value is cast to File
            // outside the try, so a non-File value throws ClassCastException to the caller.
            requestParams.setMultipart(true);
            for (KeyValue file : files) {
                requestParams.addBodyParameter(file.key, (File) file.value);
                LogUtils.logDebug("HttpManager", "请求文件：" + file.key + " : " + file.value);
            }
        }
        JSONObject res = null;
        try {
            // Blocks the calling thread until the reply has been read and parsed as a JSONObject.
            res = org.xutils.x.http().postSync(requestParams, JSONObject.class);
        } catch (UnknownHostException e) {
            throw new HttpException(505, "unknownHostException");
        } catch (SocketTimeoutException e) {
            throw new HttpException(505, "SocketTimeoutException");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.logDebug("HttpManager", url + "返回数据：" + res);
        return res;
    }

    /**
     * Returns at once and reports later through callback, which must be non-null because onError
     * and onSuccess call it without a check.
     */
    public static void postAsync(String url, Map<String, String> params, final HttpCallback callback) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.setConnectTimeout(5000);
        requestParams.setReadTimeout(5000);
        LogUtils.logDebug("HttpManager", "请求地址：" + url);
        if (params != null) {
            for (String key : params.keySet()) {
                requestParams.addBodyParameter(key, params.get(key));
                LogUtils.logDebug("HttpManager", "请求参数：" + key + " : " + params.get(key));
            }
        }

        org.xutils.x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
            }

            @Override
            public void onError(Throwable ex, boolean flag) {
                // Only the exception's toString text reaches the caller, so its type and any HTTP
                // code arrive as part of a string.
                callback.onFailure(ex.toString());
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(JSONObject result) {
                handleResult(result);
            }

            void handleResult(JSONObject result) {
                callback.onSuccess(result);
            }

        });
    }

    /**
     * Receives postAsync's outcome: onSuccess gets the parsed body and onFailure the error text. A
     * cancelled request calls neither.
     */
    public interface HttpCallback {
        void onSuccess(JSONObject result);

        void onFailure(String errorMsg);
    }
}
