/*
 * Lets the user submit an invite code to bind to. A commit click reads and trims the EditText,
 * rejects an empty code or the user's own invite code with a toast, stores it in inviteCode and
 * starts request bindRequestCode. load sends it with the stored user id to api.bindInviteCode, and
 * onLoaded saves it as the teacher code only when the server answers "1".
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

/**
 * 输入邀请码的activity
 */
public class InputInviteCodeActivity extends BaseActivity {


    @BindView(R.id.et_invitecode)
    EditText etInvitecode;
    /**
     * A constant initialised final field, so it can serve as the case label in load; the same
     * value keys the branch in onLoaded.
     */
    private final int bindRequestCode = 1;
    private String inviteCode;

    private void initView() {
        titleView.setTitle("输入邀请码");
    }

    @Override
    public Object load(int requestCode) throws Exception {
        switch (requestCode) {
            case bindRequestCode:
                return api.bindInviteCode(UserPrefs.getUserId(), inviteCode);
            default:
                return super.load(requestCode);
        }
    }

    @Override
    public void onLoaded(int requestCode, Object value) {
        super.onLoaded(requestCode, value);
        if (requestCode == bindRequestCode) {
            // A reply of "0" shows an error toast; any other reply is ignored.
            if (value.equals("1")) {
                UserPrefs.saveTeacherCode(inviteCode);

            } else if (value.equals("0")) {
                ToastUtils.showShortToast(context, "邀请码错误");
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_invite_code);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // Kept in the field because load runs later and reads inviteCode from there.
        inviteCode = etInvitecode.getText().toString().trim();
        if (TextUtils.isEmpty(inviteCode)) {
            ToastUtils.showShortToast(context, "请输入邀请码");
            return;
        }
        if (inviteCode.equals(UserPrefs.getInviteCode())) {
            ToastUtils.showShortToast(context, "不能拜自己为师");
            return;
        }
        loadData(bindRequestCode, true);
    }
}
