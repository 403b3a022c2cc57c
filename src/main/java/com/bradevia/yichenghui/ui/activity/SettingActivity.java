/*
 * Settings screen that shows the account phone number masked, switches push notifications on and
 * off, opens the agreement and about pages, logs out, and changes the bound phone number. Clicks
 * arrive in onViewClicked. A phone change goes through Dialog_ValidataTel: its onSubmit stores the
 * new number and code in fields, load sends them with api.updatePhone, and onLoaded reads the
 * string result to update the dialog and the saved account. The notify toggle keeps UserPrefs, the
 * push alias and the button's selected state in step.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.control.ActivityStack;
import com.bradevia.yichenghui.ui.curview.Dialog_ValidataTel;
import com.bradevia.yichenghui.ui.curview.ScrollButton;
import com.bradevia.yichenghui.ui.dialog.CenterDialog;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

public class SettingActivity extends BaseActivity implements Dialog_ValidataTel.ValidateListener{
    @BindView(R.id.sb_setNotify)
    ScrollButton sbSetNotify;
    @BindView(R.id.tv_telNumber)
    TextView tvTelNumber;
    /**
     * Holds the dialog shown most recently; onLoaded acts on it when a submit result comes back.
     */
    private Dialog_ValidataTel validateDialog;
    private final int requestType = 1;
    /**
     * Set by onSubmit just before the update request and read by load when that request runs.
     */
    private String newTelNumber;
    private String verifyCode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleView.setTitle("设置");
        // An 11-character account is shown as its first three characters, four asterisks and its
        // last four, for example 12345678901 becomes 123****8901; an account of any other length
        // is shown as it is.
        if (UserPrefs.getUserAccount().length() == 11) {
            tvTelNumber.setText(UserPrefs.getUserAccount().substring(0, 3) + "****" + UserPrefs.getUserAccount().substring(7, 11));
        } else {
            tvTelNumber.setText(UserPrefs.getUserAccount());
        }
        sbSetNotify.setSelected(UserPrefs.isAllowNotify());
    }

    @Override
    public Object load(int requestType) throws Exception {
        if (requestType == this.requestType) {
            // The user id comes from UserPrefs, while the number and code are the values that
            // onSubmit captured.
            return api.updatePhone(UserPrefs.getUserId(),newTelNumber,verifyCode);
        }
        return super.load(requestType);
    }

    @Override
    public void onLoaded(int requestType, Object result) {
        super.onLoaded(requestType, result);
        if (requestType == this.requestType) {
            // Result codes are "1" for success, "0" for a wrong code and "-3" for an already
            // registered number. Anything else is a generic failure. result must not be null
            // here.
            if (result.equals("1")) {
                ToastUtils.showShortToast(context,"修改成功");
                // The account is saved first, so the display on the next line reads the new
                // number.
                UserPrefs.saveAccount(newTelNumber);
                tvTelNumber.setText(UserPrefs.getUserAccount().substring(0, 3) + "****" + UserPrefs.getUserAccount().substring(7, 11));
                validateDialog.dismiss();
            } else if (result.equals("0")) {
                ToastUtils.showShortToast(context,"验证码错误");
                // A wrong code only clears the code field and leaves the entered number; the other
                // failures call reset instead.
                validateDialog.clearVcode();
            } else if (result.equals("-3")) {
                validateDialog.reset();
                ToastUtils.showShortToast(context,"该号码已经注册过");
            }else {
                validateDialog.reset();
                ToastUtils.showShortToast(context,"修改失败");
            }
        }
    }

    @OnClick({R.id.tv_userAgreement, R.id.tv_aboutUs, R.id.btn_exit,R.id.LL_setTelNumber,R.id.sb_setNotify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sb_setNotify:
                // The setting as it is before the toggle. When notifications are currently
                // allowed, the alias is replaced with "" in place of the user id; otherwise it is
                // set to the user id. The flag is then flipped, and the button is redrawn from the
                // flipped value.
                boolean isHasAlias = UserPrefs.isAllowNotify();
                JPushInterface.setAlias(context,0, isHasAlias ? "" : UserPrefs.getUserId());
                UserPrefs.setAllowNotify(!UserPrefs.isAllowNotify());
                sbSetNotify.setSelected(UserPrefs.isAllowNotify());
                break;

            case R.id.btn_exit:
                    new CenterDialog(context,true).withTitle("退出登录")
                            .withMessage("确定要退出登录？")
                            .withFirstButton("退出登录", new CenterDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(CenterDialog dialog) {
                                    dialog.dismiss();
                                    // The tracked activities are finished and the login flag is
                                    // cleared before the login screen is started.
                                    ActivityStack.getInstance().finishAll();
                                    UserPrefs.setLogin(false);
                                    startActivity(new Intent(context, FirstLoginActivity.class));
                                }
                            })
                            .withSecondButton("取消", null)
                            .show();
                  break;
            case R.id.tv_userAgreement:
                AgreementActivity.start(context,3);
                break;

            case R.id.tv_aboutUs:
                AgreementActivity.start(context,2);
                break;

            case R.id.LL_setTelNumber:
                showValidateDialog();
                break;
        }
    }

    private void showValidateDialog() {
        // A new dialog is created on each tap. validateDialog points at the latest one, which
        // onLoaded updates.
        validateDialog = new Dialog_ValidataTel(context);
        validateDialog.setValidateListener(this);
        validateDialog.show();
    }

    @Override
    public void onSubmit(String telNumber, String vcode) {
        newTelNumber = telNumber;
        verifyCode = vcode;
        loadData(requestType,true);
    }
}
