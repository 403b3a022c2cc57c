/*
 * Launch screen that decides whether to open the main screen or the login screen. If it is not the
 * task root it closes at once. Otherwise it checks that both storage permissions are held, asking
 * through EasyPermissions if they are not, and only then initialises SharedPreferencesHelper and
 * asks DataLoader to run request 1. load performs the login check with YichenhuiApi. onLoaded or
 * onLoadFailed then finish this screen and open MainActivity or FirstLoginActivity.
 */
package com.bradevia.yichenghui.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.sever.http.YichenhuiApi;
import com.bradevia.yichenghui.sever.model.DataLoader;
import com.bradevia.yichenghui.sever.model.LoadCallback;
import com.bradevia.yichenghui.ui.dialog.CenterDialog;
import com.bradevia.yichenghui.utils.AppSettingsUtils;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.SharedPreferencesHelper;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class StartActivity extends AppCompatActivity implements LoadCallback, EasyPermissions.PermissionCallbacks {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // dataLoader is set before the root check, so it exists whenever loadData runs later from
        // the permission callback.
        dataLoader = DataLoader.getInstance(this);
        // Launched on top of an existing task: just close
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // When permissions are already held, the check starts here; otherwise it starts from
        // onPermissionsGranted after the user grants them.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "需要使用手机存储的权限,否则APP无法运行", 2000, permissions);
        }else {
            loadData();
        }
    }

    private DataLoader dataLoader;
    private void loadData() {
        SharedPreferencesHelper.init(getApplicationContext());
        // Request id 1 is the only id load handles; this activity receives the callbacks.
        dataLoader.request(1,true,this);
    }



    private void goToLogin() {
        finish();
        startActivity(new Intent(this, FirstLoginActivity.class));
    }

    private void goToMain() {
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public Object load(int requestType) throws org.xutils.ex.HttpException {
        // Any id other than 1 yields null.
        Object result = null;
        switch (requestType) {
            case 1:
                result = new YichenhuiApi().checkLogin();
                break;
        }
        return result;
    }

    @Override
    public void onLoadFailed(int requestType, int errorType, Object errorObj) {
        // Only errorType -400 shows the no-network toast; every failure then goes to the login
        // screen.
        if (errorType == -400) {
            ToastUtils.showShortToast(this, "未连接网络！");
        }
        goToLogin();
    }

    @Override
    public void onLoaded(int requestType, Object result) {
        switch (requestType) {
            case 1:
                // The result is unboxed to boolean: true opens MainActivity, false opens the login
                // screen.
                boolean loggedIn = (boolean) result;
                if (loggedIn) {
                    goToMain();
                } else {
                    goToLogin();
                }
                break;
        }
    }

    //综合权限
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onPermissionsGranted(int i, @NonNull List<String> list) {
        loadData();
    }

    @Override
    public void onPermissionsDenied(int i, @NonNull List<String> list) {
        ToastUtils.showShortToast(this,"拒绝了权限");
        Log.e("StartActivity", "onPermissionsDenied: 拒绝了");
        // When a permission is permanently denied the system prompt cannot come back, so a dialog
        // offers the app settings page, and either button closes this screen. Otherwise the
        // request is made again, so the screen keeps asking until the permissions are granted or
        // permanently denied.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new CenterDialog(this, false).withTitle("警告")
                    .withMessage("需要存储权限，否则无法运行APP")
                    .withFirstButton("去开启", new CenterDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(CenterDialog dialog) {
                            AppSettingsUtils.openAppSettings(StartActivity.this);
                            finish();
                        }
                    }).withSecondButton("取消", new CenterDialog.OnButtonClickListener() {
                @Override
                public void onClick(CenterDialog dialog) {
                    finish();
                }
            })
                    .show();
        }else {
            EasyPermissions.requestPermissions(this, "需要使用手机存储的权限,否则APP无法运行", 2000, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("StartActivity", "onRequestPermissionsResult: 回调");
        //将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }
}
