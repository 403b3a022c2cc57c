/*
 * Runs a phone login in up to three steps tracked in step: phone entry, SMS code entry, and a
 * password form for accounts without one. Each button starts a numbered request that load maps to
 * an api call and onLoaded routes on: 2 sends the code, 3 logs in with it, 6 saves the password, 4
 * fetches the user and opens MainActivity, 5 fetches login config. A Timer ticks once a second
 * onto timerHandler to count down until the code can be resent, and onBackPressed walks the steps
 * backward before leaving.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.UserInfo;
import com.bradevia.yichenghui.control.ActivityStack;
import com.bradevia.yichenghui.ui.curview.TitleView;
import com.bradevia.yichenghui.ui.curview.VcodeNumView;
import com.bradevia.yichenghui.utils.CommonUtils;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.v_login_title)
    TitleView v_Title;
    @BindView(R.id.tv_login_toptext)
    TextView tv_Toptext;
    @BindView(R.id.tv_login_hinttext)
    TextView tv_Hinttext;
    @BindView(R.id.et_login_telnum)
    EditText et_Telnum;
    @BindView(R.id.v_login_telnumdivider)
    View v_divider;
    @BindView(R.id.v_login_vcode)
    VcodeNumView v_Vcode;
    @BindView(R.id.btn_login_submit)
    Button btn_Submit;
    @BindView(R.id.LL_login_servercontent)
    LinearLayout LL_Servercontent;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_setting_password)
    Button btnSettingPassword;
    @BindView(R.id.FL_setting_password)
    FrameLayout FLSettingPassword;
    /**
     * 0 is phone entry, 1 is code entry, 2 shows the password form over the code step; the submit
     * button and onBackPressed both branch on it.
     */
    private int step;
    private String phone;
    /**
     * Requests 4 and 6 read its id, so it must be set, normally by a successful request 3, before
     * either runs; with it null they would throw.
     */
    private UserInfo userInfo;
    private String verifyCode;
    private String password;
    /**
     * Non-null while a countdown runs; the submit button checks it so going back to step 0 and
     * submitting again does not start a second timer.
     */
    private Timer countdownTimer;
    private int countdownSeconds = 60;//验证码倒计时时间

    private void initView() {
        step = 0;
        switchStep(step);
        tv_Hinttext.setClickable(false);
        v_Title.getImageViewLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void startCountdown() {
        // Resets to 60 with no initial delay: the first tick shows 59s, and the 60th tick, about
        // 59 seconds in, reaches 0 and offers a resend.
        countdownSeconds = 60;
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's background thread, so it only posts a message;
                // all view changes happen in timerHandler.
                timerHandler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    /**
     * 切换界面显示
     */
    private void switchStep(int step) {
        this.step = step;
        switch (step) {
            case 0:
                tv_Toptext.setText("登录");
                LL_Servercontent.setVisibility(View.VISIBLE);
                et_Telnum.setVisibility(View.VISIBLE);
                v_divider.setVisibility(View.VISIBLE);
                v_Vcode.setVisibility(View.INVISIBLE);
                btn_Submit.setText("获取验证码");
                et_Telnum.requestFocus();
                break;
            case 1:
                tv_Toptext.setText("验证码");
                LL_Servercontent.setVisibility(View.INVISIBLE);
                et_Telnum.setVisibility(View.INVISIBLE);
                v_divider.setVisibility(View.INVISIBLE);
                v_Vcode.setVisibility(View.VISIBLE);
                btn_Submit.setText("确认");
                v_Vcode.requestFocus();
                break;
            // Step 2 only reveals the password frame on top of the step 1 layout and returns
            // early, skipping the hide below.
            case 2:
                FLSettingPassword.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
        // Reached only from steps 0 and 1, so going back from step 2 to 1 hides the password frame
        // again.
        FLSettingPassword.setVisibility(View.GONE);
    }


    @Override
    public Object load(int requestCode) throws Exception {

        switch (requestCode) {
            case 2:
                return api.sendVerifyCode(phone);
            case 3:
                return api.loginByVerifyCode(phone, verifyCode);
            case 4:
                return api.getUserInfo(userInfo.getId());
            case 5:
                return api.getLoginConfig();
            case 6:
                return api.setPassword(userInfo.getId(), password);
            // Unknown codes return null instead of delegating to super.load.
            default:
                return null;
        }
    }


    @Override
    public void onLoaded(int requestCode, Object value) {
        super.onLoaded(requestCode, value);
        switch (requestCode) {
            case 2:
                String status = (String) value;
                if (status.equals("1")) {//验证码发送成功
                    ToastUtils.showShortToast(context, "验证码发送成功");
                    // A successful send chains request 5; its reply has no case in this switch, so
                    // only super.onLoaded sees it.
                    loadData(5, false);
                } else {
                    ToastUtils.showShortToast(context, "验证码发送失败，请检查手机号");
                }

                break;
            case 3:
                // Local variable shadowing the field; it is copied into this.userInfo only for
                // status "1", and any other status leaves the screen unchanged.
                UserInfo userInfo = (UserInfo) value;

                if (TextUtils.equals(userInfo.getId(), "-1")) {//验证码错误
                    ToastUtils.showShortToast(context, "验证码错误 ");
                } else if (userInfo.getStatus().equals("-1")) {//账号被封号
                    ToastUtils.showShortToast(context, "账号已被封");
                } else if (userInfo.getStatus().equals("1")) {//审核通过的
                    this.userInfo = userInfo;
                    // An account with no stored password must set one before the login completes.
                    if (TextUtils.isEmpty(userInfo.getPassword())) {
                        //切换到设置密码界面
                        switchStep(2);
                    } else {
                        onLoginSuccess();
                    }
                }
                break;

            case 6:
                // A failed password save only shows a toast; onLoginSuccess runs either way.
                if (!value.equals("1")) {
                    ToastUtils.showShortToast(context, "密码设置失败");
                }
                onLoginSuccess();
                break;

            case 4:
                // Request 4 completes the login: the logged-in flag is saved, MainActivity opens,
                // and both this screen and any FirstLoginActivity still on ActivityStack are
                // finished.
                UserPrefs.setLogin(true);
                startActivity(new Intent(context, MainActivity.class));
                finish();
                ActivityStack.getInstance().finishActivityByClass(FirstLoginActivity.class);
                break;
        }

    }


    private void onLoginSuccess() {
        // Starts request 4, whose onLoaded branch stores the login and opens MainActivity.
        sendRequest(4, true, true);
        ToastUtils.showShortToast(context, "登录成功");
    }

    @Override
    public void onBackPressed() {

        // Back goes from 2 to 1 to 0 before leaving; going from 1 to 0 does not stop a running
        // countdown.
        if (step == 2) {
            switchStep(1);
        } else if (step == 1) {
            switchStep(0);
        } else
            super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_login, true);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks; the field is null if no code was requested or the countdown already
        // finished.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }


    /**
     * Created as an instance field on the main thread, so its callback runs on the main looper and
     * may change views.
     */
    private Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                countdownSeconds--;
                // Starting from 60, ticks show 59s down to 1s; the tick that reaches 0 turns the
                // hint into a clickable resend link.
                if (countdownSeconds > 0) {
                    tv_Hinttext.setText("请输入验证码(" + countdownSeconds + "s)");
                    tv_Hinttext.setTextColor(getResources().getColor(R.color.colorBlack_lighttext));

                } else {
                    tv_Hinttext.setText("重新获取验证码");
                    tv_Hinttext.setTextColor(getResources().getColor(R.color.blue));
                    tv_Hinttext.setClickable(true);
                    // A tick the timer queued before its cancel may still arrive here.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                }
            }
            return false;
        }
    });

    @OnClick({R.id.btn_login_submit, R.id.btn_setting_password,
            R.id.tv_login_hinttext, R.id.tv_login_servercontent, R.id.v_testLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_submit:
                if (step == 0) {
                    //验证手机号，获取验证码，切换界面,开始倒计时
                    phone = et_Telnum.getText().toString().trim();

                    if (!CommonUtils.isValidPhone(phone)) {
                        ToastUtils.showShortToast(this, "请输入正确的手机号");
                        return;
                    }
                    // The step switch and countdown do not wait for the send result; a failed send
                    // only shows a toast.
                    loadData(2, false);
                    switchStep(1);
                    // Skipped while a countdown from an earlier submit is still running.
                    if (countdownTimer == null)
                        startCountdown();

                } else {
                    //判断验证码，登录
                    verifyCode = v_Vcode.getText().toString();
                    // Codes shorter than 4 characters are rejected without a request.
                    if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 4) {
                        ToastUtils.showShortToast(this, "请输入验证码");
                        return;
                    }
                    loadData(3, true);

                }
                break;
            case R.id.btn_setting_password:
                password = etPassword.getText().toString();
                if (password.length() < 6) {
                    ToastUtils.showShortToast(context, "请输入6位以上密码");
                    return;
                }
                loadData(6, true);
                break;
            case R.id.tv_login_hinttext:
                //重新获取验证码，需要发请求
                tv_Hinttext.setClickable(false);
                loadData(2, false);
                startCountdown();
                break;
            case R.id.tv_login_servercontent:
                AgreementActivity.start(context, 3);
                break;
            case R.id.v_testLogin:
                userInfo = new UserInfo();
                userInfo.setId(et_Telnum.getText().toString());
                onLoginSuccess();
                break;

        }

    }
}
