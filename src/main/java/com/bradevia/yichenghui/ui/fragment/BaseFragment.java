/*
 * Provides the shared request cycle for the app's fragments. requestData hands an id to the
 * DataLoader singleton, which calls back into load to produce the value and then into onLoaded or
 * onLoadFailed with the same id. onCreate must run before any request, because it creates the API
 * object, the context and the loader that subclasses and requestData use. Subclasses override load
 * to map each id to an API call. They also override the callbacks, calling super so failures still
 * raise their toast.
 */
package com.bradevia.yichenghui.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.bradevia.yichenghui.sever.http.YichenhuiApi;
import com.bradevia.yichenghui.sever.model.DataLoader;
import com.bradevia.yichenghui.sever.model.LoadCallback;
import com.bradevia.yichenghui.utils.ToastUtils;

/**
 * Base for data-loading fragments. requestData sends an id to DataLoader with this fragment as the
 * LoadCallback. load produces the result for that id, onLoaded receives it and onLoadFailed
 * receives a failure code.
 */
public class BaseFragment extends Fragment implements LoadCallback {
    private int requestCount;
    private DataLoader dataLoader;
    private ViewGroup rootView;
    public YichenhuiApi dataService;
    public Context activity;

    @Override
    public Object load(int id) throws Exception {
        return null;
    }

    @Override
    public void onLoadFailed(int id, int error, Object value) {
        hideLoading();
        // Only -200 gets a short toast, the four codes below get a long one, and any other code
        // shows nothing.
        if (error == -200) {
            ToastUtils.showShortToast(activity, "网络问题请稍后重试");
        } else {
            switch (error) {
                case -999:
                    ToastUtils.showLongToast(activity, "请求出错了，请联系管理员");
                    break;
                case -500:
                    ToastUtils.showLongToast(activity, "代码出错了");
                    break;
                case -404:
                    ToastUtils.showLongToast(activity, "无法连接到服务器");
                    break;
                case -400:
                    ToastUtils.showLongToast(activity, "当前网络不可用");
                    break;
            }
        }
    }

    private void hideLoading() {

    }

    @Override
    public void onLoaded(int id, Object value) {
        hideLoading();
    }

    public void requestData(int id, boolean showLoading) {
        // Error reporting is on by default; use the three-argument form with enableError false to
        // turn it off.
        this.requestData(id, showLoading, true);
    }

    public void requestData(int id, boolean showLoading, boolean enableError) {
        requestCount++;

        if (showLoading) {
            showLoading();
        }
        // If onCreate has not run yet, dataLoader is null and the request is dropped with no
        // callback.
        if (dataLoader != null) {
            dataLoader.request(id, enableError, this);
        }
    }

    private void showLoading() {

    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataService = new YichenhuiApi();
        // Read while attached; if getActivity returns null here, the next line throws and no
        // loader is set.
        activity = this.getActivity();
        // requestData depends on this assignment, so any request made before onCreate is dropped.
        dataLoader = DataLoader.getInstance(activity.getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view instanceof ViewGroup) {
            rootView = (ViewGroup) view;
        }
    }
}
