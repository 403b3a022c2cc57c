/*
 * Sends a like request for an article to the server and reports the outcome through a one-method
 * callback.
 */
package com.bradevia.yichenghui.control;

import com.bradevia.yichenghui.sever.http.HttpManager;
import com.bradevia.yichenghui.sever.http.YichenhuiApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeHelper {

    public interface LikeCallback{
        void onResult(String status);
    }

    /**
     * Posts wid and uid as request parameters; the callback receives the response's status string,
     * or null when the request fails or the response has no status field.
     */
    public static void likeArticle(String wid,String uid,final LikeCallback callback){
        Map<String,String> params = new HashMap<>();
        params.put("wid",wid);
        params.put("uid",uid);
        HttpManager.postAsync(YichenhuiApi.getHost() + "index.php/api/bbs/wz_fabulous", params, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(String result) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(JSONObject object) {
                try {
                    callback.onResult(object.getString("status"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(null);
                }
            }
        });
    }
}
