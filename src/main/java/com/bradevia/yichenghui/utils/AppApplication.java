/*
 * Sets up process-wide services when the app starts: multidex in attachBaseContext, then in
 * onCreate the preferences helper, xUtils, the Exo2 player kernel for GSYVideoPlayer, JPush,
 * RongIM and Umeng, each with debug logging off where a switch is called.
 */
package com.bradevia.yichenghui.utils;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.bradevia.yichenghui.utils.prefs.SharedPreferencesHelper;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.umeng.commonsdk.UMConfigure;

import io.rong.imkit.RongIM;

import org.xutils.x;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class AppApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);//防止android5.0之前的方法数超过65535
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first in onCreate, so the preferences helper is ready before the other services
        // start.
        SharedPreferencesHelper.init(this);
        x.Ext.init(this);
        x.Ext.setDebug(false); // 关闭debug日志

        // 使用Exo2播放内核
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        JPushInterface.init(this);
        // Push debug logging is switched off right after init.
        JPushInterface.setDebugMode(false);

        initRongYun();
        initUmeng();
    }

    /**
     * 初始化融云
     */
    private void initRongYun() {
        RongIM.init(this);
    }


    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "UMENG", UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
    }
}
