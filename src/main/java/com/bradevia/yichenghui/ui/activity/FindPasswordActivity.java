/*
 * Resets a forgotten password by phone verification. The get-code button checks the phone number
 * and sends request 3. A "1" answer starts a 60-second countdown that keeps the button
 * unclickable. The submit button validates the phone, the code and a 6 to 20 character password,
 * then sends request 5. The phone, password and vcode fields are filled before loadData so that
 * load can read them, and a "1" reset answer closes the screen.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.utils.CommonUtils;
import com.bradevia.yichenghui.utils.ToastUtils;

public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.et_telnumber)
    EditText etTelnumber;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_vcode)
    EditText etVcode;
    @BindView(R.id.btn_get_vcode)
    Button btnGetVcode;
    @BindView(R.id.btn_login_by_password)
    Button btnLoginByPassword;

    /**
     * Created on first use and reused afterwards; it is cancelled and dropped in onDestroy.
     */
    private CountDownTimer countDownTimer;

    private String phone;
    private String password;
    private String vcode;

    private final int sendVcodeRequestCode = 3;
    private final int resetPasswordRequestCode = 5;

    private void initView() {
        titleView.setTitle("找回密码");
    }

    /**
     * When a timer already exists, onFinish is called directly so the text and clickability are
     * reset before start runs again.
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division turns 59800 ms into 59s.
                    btnGetVcode.setText(millisUntilFinished / 1000 + "s");
                }
                @Override
                public void onFinish() {
                    btnGetVcode.setText("重新获取");
                    btnGetVcode.setClickable(true);
                }
            };
        } else {
            countDownTimer.onFinish();
        }
        countDownTimer.start();
        // The button stays unclickable until onFinish makes it clickable again.
        btnGetVcode.setClickable(false);
    }

    private boolean validateInput() {
        // All three values are trimmed. The checks run in the order phone, code, password and stop
        // at the first failure.
        phone = etTelnumber.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        vcode = etVcode.getText().toString().trim();
        if (!CommonUtils.isValidPhone(phone)) {
            ToastUtils.showShortToast(context, "请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(vcode)) {
            ToastUtils.showShortToast(context, "请输入正确的验证码");
            return false;
        }
        // Length is counted after trimming: 5 or 21 characters fail, while 6 and 20 pass.
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.showShortToast(context, "请输入6-20位密码");
            return false;
        }
        return true;
    }

    @Override
    public Object load(int requestCode) throws Exception {
        if (requestCode == sendVcodeRequestCode) {
            return api.sendVcode(phone);
        } else if (requestCode == resetPasswordRequestCode) {
            return api.resetPassword(phone, password, vcode);
        }
        return super.load(requestCode);
    }

    @Override
    public void onLoaded(int requestCode, Object value) {
        super.onLoaded(requestCode, value);
        if (requestCode == sendVcodeRequestCode) {
            if (value.equals("1")) {
                ToastUtils.showShortToast(context, "验证码发送成功");
                startCountDown();
            } else {
                ToastUtils.showShortToast(context, "验证码发送失败");
            }
        } else if (requestCode == resetPasswordRequestCode) {
            // Reset answers: "1" succeeds and closes the screen, "0" means a wrong code, "-2" an
            // unknown account, and anything else a general failure.
            if (value.equals("1")) {
                ToastUtils.showShortToast(context, "密码重置成功");
                finish();
            } else if (value.equals("0")) {
                ToastUtils.showShortToast(context, "验证码错误");
            } else if(value.equals("-2")){
                ToastUtils.showShortToast(context, "账号不存在");
            }else{
                ToastUtils.showShortToast(context, "密码找回失败");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.btn_get_vcode,R.id.btn_login_by_password})
    public void onViewClicked(View view) {
        int requestCode;
        switch(view.getId()){
            case R.id.btn_get_vcode:
                // Unlike validateInput, this read does not trim, so the number reaches
                // isValidPhone and sendVcode as typed.
                phone = etTelnumber.getText().toString();
                if (!CommonUtils.isValidPhone(phone)) {
                    ToastUtils.showShortToast(context, "请输入正确的手机号");
                    return;
                }
                requestCode=sendVcodeRequestCode;
                break;
            case R.id.btn_login_by_password:
                if (!validateInput()) return;
                requestCode=resetPasswordRequestCode;
                break;
            default:
                // Only the two bound buttons reach loadData.
                return;
        }
        loadData(requestCode,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticking before the timer is dropped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
