/*
 * Lets the user fill in a task's sign-up form and submit it. start passes the task id. onCreate
 * loads that task's questions (request 1), and onLoaded builds the adapter on the list. A click on
 * commit checks that every answer is non-blank and then sends request 2 with the edited list. A
 * "1" result posts MessageEvent(102) on the default EventBus and shows a dialog that closes the
 * screen once the user confirms.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.adapter.SignUpInfoAdapter;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.bean.TaskSignUpInfo;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.ui.dialog.CenterDialog;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignUpTaskActivity extends BaseActivity {
    @BindView(R.id.rv_recycleview)
    PullRecyclerView rvRecycleview;
    /**
     * Both ids are constants, so they can serve as case labels in load and onLoaded.
     */
    private final int loadRequestType = 1;
    private final int submitRequestType = 2;
    private List<TaskSignUpInfo> signUpInfos;
    private String taskId;
    private SignUpInfoAdapter adapter;

    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, SignUpTaskActivity.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signuptask);
        ButterKnife.bind(this);
        taskId = getIntent().getStringExtra("taskId");
        initView();

        // Without a task id nothing is loaded; signUpInfos stays null, and the commit click
        // returns early.
        if (taskId != null) {
            loadData(loadRequestType, true);
        }
    }

    private void initView() {
        titleView.setTitle("填写报名信息");
    }

    @Override
    public Object load(int requestType) throws Exception {
        switch (requestType) {
            case loadRequestType:
                return api.getSignUpInfo(UserPrefs.getUserId(), taskId);
            case submitRequestType:
                // Sends signUpInfos, which onViewClicked has just replaced with the list the
                // adapter returns.
                return api.signUpTask(UserPrefs.getUserId(), signUpInfos);
            default:
                return super.load(requestType);
        }
    }

    @Override
    public void onLoaded(int requestType, Object value) {
        super.onLoaded(requestType, value);
        switch (requestType) {
            case loadRequestType:
                signUpInfos = (List<TaskSignUpInfo>) value;
                adapter = new SignUpInfoAdapter(context, signUpInfos);
                // No PullCallback is given to the list here, while the search screens pass
                // themselves.
                rvRecycleview.setup(null, new LinearLayoutManager(context), adapter);
                break;
            case submitRequestType:
                String result = (String) value;

                if ("1".equals(result)) {
                    // Posted only on success, so subscribers receive code 102 only after an
                    // accepted submission.
                    EventBus.getDefault().post(new MessageEvent(102));

                    new CenterDialog(context, false).withTitle("已提交")
                            .withMessage("报名信息已提交，请等待审核")
                            .withFirstButton("好的", new CenterDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(CenterDialog dialog) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .show();

                } else if ("0".equals(result)) {
                    ToastUtils.showShortToast(context, "数据解析错误");
                } else {
                    ToastUtils.showShortToast(context, "请求失败");
                }
                break;
        }
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        // Stops a click that comes before the questions have loaded, when the adapter is still
        // null, or a click on a task that has no questions.
        if (signUpInfos == null || signUpInfos.size() < 1) {
            return;
        }

        signUpInfos = adapter.getSignUpInfos();
        boolean ok = true;

        // Stops at the first blank answer, so the toast is shown once. For answers "a", " ", "b",
        // the second answer sets ok to false and the loop breaks on the third pass.
        for (int i = 0; i < signUpInfos.size(); i++) {
            if (ok) {
                // trim makes an answer made only of whitespace count as empty.
                if (TextUtils.isEmpty(signUpInfos.get(i).getAnswer().trim())) {
                    ok = false;
                    ToastUtils.showShortToast(context, "请填写完整信息");
                }
            } else {
                break;
            }
        }

        if (ok) {
            loadData(submitRequestType, true);
        }

    }
}
