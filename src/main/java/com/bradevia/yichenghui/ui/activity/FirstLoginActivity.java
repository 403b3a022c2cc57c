/*
 * Login screen that checks a phone number and password, sends them through the base class's
 * loadData, load and onLoaded cycle, and acts on the returned result code. A successful login
 * marks the user as logged in through UserPrefs, closes this screen and opens MainActivity. The
 * other buttons open LoginActivity or FindPasswordActivity. onCreate binds the views before
 * initTitle, and every later click handler depends on those bound fields.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.utils.CommonUtils;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

public class FirstLoginActivity extends BaseActivity {
    @BindView(R.id.et_telnumber)
    EditText etTelnumber;
    @BindView(R.id.et_password)
    EditText etPassword;


    /**
     * Key tying loadData, load and onLoaded together for the login request; it must stay
     * distinct from keys the base class uses.
     */
    private final int loginRequestCode = 1;
    private String phoneNumber;
    private String password;

    @OnClick({R.id.btn_login_by_password, R.id.btn_login_by_vcode, R.id.tv_find_password, R.id.tv_register})
    public void onViewClicked(View view) {
        // Stays null in the password-login case, so only the navigation buttons reach
        // startActivity below.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_login_by_password:
                // checkInput also stores the trimmed phone and password that load sends, so
                // it must run before loadData.
                if (checkInput())
                    loadData(loginRequestCode, true);
                break;
            case R.id.btn_login_by_vcode:
            case R.id.tv_register:
                intent = new Intent(context, LoginActivity.class);
                break;
            case R.id.tv_find_password:
                intent = new Intent(context, FindPasswordActivity.class);
                break;
        }
        if (null != intent) startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_login);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        titleView.getImageViewLeft().setVisibility(View.GONE);
        titleView.setTitle("登录");
    }

    private boolean checkInput() {
        phoneNumber = etTelnumber.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        // The phone is checked first, so when both inputs are wrong only the phone message appears
        // and the password is never checked.
        if (!CommonUtils.isValidPhone(phoneNumber)) {
            ToastUtils.showShortToast(context, "请输入正确的手机号");
            return false;
        }
        // The password length is counted after trimming and must be 6 to 20 inclusive: 5
        // characters fail, 6 and 20 pass, and 21 fail.
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.showShortToast(context, "请输入6-20位密码");
            return false;
        }
        return true;
    }

    @Override
    public Object load(int requestCode) throws Exception {
        // The returned value is handed to onLoaded for the same request code. Other request codes
        // fall back to the base class.
        if (requestCode == loginRequestCode)
            return api.login(phoneNumber, password);
        return super.load(requestCode);
    }

    @Override
    public void onLoaded(int requestCode, Object value) {
        super.onLoaded(requestCode, value);
        if (requestCode == loginRequestCode) {
            // The cast requires load to return a String for this code. TextUtils.equals accepts
            // null, so a null result matches none of the branches. Any result other than 1, 0, -2
            // or -3 shows no message and leaves the screen open.
            String result = (String) value;
            if (TextUtils.equals(result, "1")) {
                UserPrefs.setLogin(true);
                ToastUtils.showShortToast(context,"登录成功");
                finish();
                startActivity(new Intent(context, MainActivity.class));
            } else if (TextUtils.equals(result, "0"))
                ToastUtils.showShortToast(context,"密码错误");
            else if (TextUtils.equals(result, "-2"))
                ToastUtils.showShortToast(context,"账号不存在");
            else if (TextUtils.equals(result, "-3"))
                ToastUtils.showShortToast(context,"账号已停止使用");
        }
    }

}
