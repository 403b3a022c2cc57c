/*
 * Base for screens that load data by request code. A subclass calls loadData or sendRequest, the
 * shared DataLoader runs the request against this callback, and onLoaded or onLoadFailed end it. A
 * counter of open requests decides when the full-screen loading cover is taken down. onCreate
 * installs a layout with a title bar whose back arrow calls onBackPressed, and the setContentView
 * overrides place subclass layouts inside its container. It also records the screen in
 * ActivityStack and reports pause and resume to Umeng analytics.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.control.ActivityStack;
import com.bradevia.yichenghui.sever.http.YichenhuiApi;
import com.bradevia.yichenghui.sever.model.DataLoader;
import com.bradevia.yichenghui.sever.model.LoadCallback;
import com.bradevia.yichenghui.ui.curview.TitleView;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/*
 *负责处理请求相关(开启请求,请求成功,请求失败)
 */
public abstract class BaseActivity extends FragmentActivity implements LoadCallback {
    /**
     * Class name of the concrete subclass, which subclasses use as a log tag.
     */
    public final String simpleName = this.getClass().getSimpleName();
    public TitleView titleView;
    /**
     * Same object as this, assigned in onCreate and null before then.
     */
    public Context context;
    public YichenhuiApi api;
    private DataLoader requestDispatcher;
    private FrameLayout contentContainer;

    /**
     * 有关获取数据和显示加载动画有关
     */
    private View loadCover;
    /**
     * Number of requests started and not yet ended, counted whether or not they asked for the
     * cover.
     */
    private int loadingCount;

    private void showLoadCover() {
        if (loadCover == null) {
            // The cover is created only once, so repeat calls while it is shown do nothing.
            // addContentView lays it over the whole window, title bar included.
            loadCover = LayoutInflater.from(context).inflate(R.layout.view_loadcover, null);
            addContentView(loadCover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private void onRequestEnd() {
        loadingCount--;
        // Example: two covered requests raise the count to 2. The first to end leaves 1 and keeps
        // the cover, and the second brings it to 0 and removes it. The <= test also covers a count
        // that has dropped below zero.
        if (loadingCount <= 0 && loadCover != null) {
            ((ViewGroup) loadCover.getParent()).removeView(loadCover);
            loadCover = null;
        }
    }

    @Override
    public Object load(int requestCode) throws Exception {
        // Default for codes a subclass does not handle; subclass switches fall back to it.
        return null;
    }

    /**
     * 请求失败时调用
     */
    @Override
    public void onLoadFailed(int requestCode, int errorCode, Object data) {
        onRequestEnd();
        // Codes not listed show no toast, but the request count has still been reduced above.
        switch (errorCode) {
            case -500:
                ToastUtils.showLongToast(context, "出错了,返回试试");
                break;
            case -999:
                ToastUtils.showShortToast(context, "网络出问题了，请重试！");
                break;
            case -404:
                ToastUtils.showShortToast(context, "网络出问题了，请重试！！");
                break;
            case -400:
                ToastUtils.showShortToast(context, "当前网络不可用");
                break;
            case -200:
                ToastUtils.showShortToast(context, "网络出问题了，请重试");
                break;
        }
    }

    @Override
    public void onLoaded(int requestCode, Object data) {
        onRequestEnd();
    }

    public void setLayout(int layoutId, boolean rebind) {
        if (rebind) {
            // true replaces the whole window content, including the title bar and container. false
            // puts the layout inside the container below the title bar.
            super.setContentView(layoutId);
        } else {
            setContentView(layoutId);
        }
    }

    /**
     * 发起请求
     */
    public void sendRequest(int requestCode, boolean showCover, boolean showDefaultToast) {
        // Counted even when no cover is shown, so a request with showCover false still
        // delays cover removal for the others.
        loadingCount++;
        if (showCover) {
            showLoadCover();
        }
        // Before onCreate the dispatcher is null, so the request is counted but never sent.
        if (requestDispatcher != null) {
            requestDispatcher.request(requestCode, showDefaultToast, this);
        }
    }

    public void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void loadData(int requestCode, boolean showCover) {
        sendRequest(requestCode, showCover, true);
    }

    /**
     * 手动移除LoadCover
     */
    public void removeLoadCover() {
        // Takes the cover down at once and leaves loadingCount unchanged.
        if (loadCover != null) {
            ((ViewGroup) loadCover.getParent()).removeView(loadCover);
            loadCover = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the framework version directly, because the overrides below add into
        // contentContainer, which is only found after this layout is set.
        super.setContentView(R.layout.activity_base);
        titleView = (TitleView) findViewById(R.id.v_titleView);
        contentContainer = (FrameLayout) findViewById(R.id.FL_container);
        //返回上一个Activity
        titleView.setLeftArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        requestDispatcher = DataLoader.getInstance(getApplicationContext());
        api = new YichenhuiApi();
        context = this;
        // Paired with removeActivity in onDestroy.
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The view is inflated without a parent, so its root keeps no layout params from the file
        // and gets the MATCH_PARENT params below.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        contentContainer.addView(view, params);
    }

}
