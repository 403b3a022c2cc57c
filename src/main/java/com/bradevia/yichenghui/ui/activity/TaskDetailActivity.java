/*
 * Shows one task and drives the user's actions on it through numbered requests that pass through
 * loadData, load and onLoaded. The task id and type come from the intent. Type 202 uses a claim
 * path whose button text is set by a status check rather than by showDetail; the other types use
 * the status, countdown, agreement and sign-up flow. The loaded TaskDetail is kept in taskDetail
 * and read by the click and focus handlers, which do nothing until the first detail arrives.
 * EventBus events 102 and 105 and the end of the countdown each reload the detail.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.bean.TaskDetail;
import com.bradevia.yichenghui.ui.curview.CountDownView;
import com.bradevia.yichenghui.ui.curview.MyTextView;
import com.bradevia.yichenghui.ui.curview.TaskStatusTextView;
import com.bradevia.yichenghui.ui.dialog.CenterDialog;
import com.bradevia.yichenghui.utils.ImageUtils;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for one task. Each request is keyed by an int code: load performs the API call for
 * that code, and onLoaded applies its result to the views.
 */
public class TaskDetailActivity extends BaseActivity {
    @BindView(R.id.iv_taskImage)
    ImageView ivTaskImage;
    @BindView(R.id.v_countDown)
    CountDownView vCountDown;
    @BindView(R.id.tv_taskTitle)
    TextView tvTaskTitle;
    @BindView(R.id.tv_remainderNum)
    TextView tvRemainderNum;
    @BindView(R.id.tv_verifyTime)
    TextView tvVerifyTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.tv_duraionTime)
    TextView tvDuraionTime;
    @BindView(R.id.tv_taskIntroduce)
    MyTextView tvTaskIntroduce;
    @BindView(R.id.iv_closeOrder)
    ImageView ivCloseOrder;
    @BindView(R.id.tv_taskStatus)
    TaskStatusTextView tvTaskStatus;
    @BindView(R.id.RL_cancleTask)
    RelativeLayout RLCancleTask;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.LL_agreement)
    LinearLayout LLAgreement;
    /**
     * Agreement text cached after the first agreementCode result. While it is null, a status tap
     * fetches it; after that the tap only reopens the panel.
     */
    private String agreementHtml;
    /**
     * Set on the first tick at or below zero so that the end of the countdown reloads the detail
     * once. Nothing shown resets it, so later zero ticks on this screen don't reload again.
     */
    boolean countDownEnded;
    /**
     * Null until the first loadDetailCode result. It is replaced on each reload and changed in
     * place by cancelTask.
     */
    private TaskDetail taskDetail;
    private String taskId;
    /**
     * Read from the intent with 201 as the default. It overrides the type inside each loaded
     * detail and picks the flag that signUpCode sends.
     */
    private int taskType;
    /**
     * Request codes shared by load and onLoaded. Because they are final with constant values they
     * can serve as case labels. Each must stay distinct, or two requests would fall into the same
     * branch.
     */
    private final int loadDetailCode = 1;
    private final int cancelTaskCode = 2;
    private final int signUpCode = 3;
    private final int claimCode = 4;
    private final int agreementCode = 5;
    private final int statusCheckCode = 6;

    /**
     * For type 202 the claim status is checked first so the status button can be labelled. That
     * check runs even without a task id, while the detail load needs one.
     */
    private void initView() {
        taskId = getIntent().getStringExtra("taskId");
        taskType = getIntent().getIntExtra("taskType", 201);
        if (taskType == 202) {
            loadData(statusCheckCode, true);
        }
        if (taskId != null)
            sendRequest(loadDetailCode, true, true);
        // The listener tests countDown <= 0 rather than == 0, so a skipped zero still triggers.
        // For example, ticks 2, 1, 0, -1 reload only at 0, because the flag is already set by
        // then.
        vCountDown.setCountDownListerner(new CountDownView.CountDownListener() {
            @Override
            public void onTick(int countDown) {
                if (countDown <= 0) {
                    if(!countDownEnded) {
                        countDownEnded = true;
                        loadData(loadDetailCode, true);
                    }
                }
            }
        });
    }

    /**
     * Puts the two extras that initView reads back, under the keys taskId and taskType.
     */
    public static void start(Context context, String taskId, int taskType) {
        context.startActivity(new Intent(context, TaskDetailActivity.class).putExtra("taskId", taskId).putExtra("taskType", taskType));
    }

    /**
     * Fills the shared fields for every type and hides the cancel confirmation panel, so a redraw
     * after cancelling closes it. It then stops for type 202, whose status text comes from
     * statusCheckCode. Type 203 gets a fixed claim label, and the other types render status and
     * money through applyStatus.
     */
    private void showDetail(TaskDetail detail) {
        ImageUtils.loadImage(context, ivTaskImage, detail.getImageUrl());
        setViewVisible(ivCloseOrder, detail.showCancelIcon());
        RLCancleTask.setVisibility(View.GONE);
        tvTaskTitle.setText(detail.getTitle());
        tvRemainderNum.setText(detail.getRemainderNum());
        tvEndTime.setText(detail.getEndDate());
        tvVerifyTime.setText(detail.getVerifyTime());
        tvDuraionTime.setText(detail.getDurationTime());
        tvTaskIntroduce.setText(detail.getIntroduce());
        if (detail.getTaskType() == 202) {
            return;
        } else if (detail.getTaskType() == 203) {
            tvTaskStatus.setText("领取任务");
        } else {
            tvTaskStatus.applyStatus(detail.getTaskStatus(), detail.getMoney());
        }
        // The countdown starts from the end time only when the detail asks for one; otherwise it
        // is reset.
        if (detail.showCountDownView()) {
            vCountDown.startFromString(detail.getEndtime());
        } else {
            vCountDown.reset();
        }
        // Statuses -1 and 7 both show the refusal reason. Since showDetail runs on every reload
        // and after a cancel, the dialog appears again each time.
        if (detail.getTaskStatus().equals("-1") || detail.getTaskStatus().equals("7")) {
            new CenterDialog(context,false)
                    .withTitle("申请被拒绝")
                    .withMessage("拒绝原因：" + detail.getRefuseContent())
                    .withFirstButton("知道了",null)
                    .show();
        }
    }



    /**
     * Needs taskDetail to be loaded. It is only reached from the status tap, which checks that
     * first.
     */
    private void startDoTask() {
        DoTaskActivity.start(context,taskId,taskDetail.getIntroduce());
    }

    @Override
    public Object load(int what) throws Exception {
        switch (what) {
            case loadDetailCode:
                return api.getTaskDetail(UserPrefs.getUserId(), taskId);
            case cancelTaskCode:
                return api.cancelTask(UserPrefs.getUserId(), taskId);
            case signUpCode:
                // Sends "0" for type 201 and "1" for any other type; for example, 203 sends "1".
                return api.receiveTask(UserPrefs.getUserId(), taskId, taskType == 201 ? "0" : "1");
            case claimCode:
                return api.receiveUnionTask(UserPrefs.getUserId(), taskId);
            case agreementCode:
                return api.getAgreement(7);
            case statusCheckCode:
                return api.isUnionTaskReceived(UserPrefs.getUserId(), taskId);
        }
        return null;
    }

    @Override
    public void onLoaded(int what, Object object) {
        super.onLoaded(what, object);
        switch (what) {
            case loadDetailCode:
                taskDetail = (TaskDetail) object;
                // The intent's type replaces the one in the response, so showDetail branches on
                // how the screen was opened.
                taskDetail.setTaskType(taskType);
                showDetail(taskDetail);
                break;
            case cancelTaskCode:
                // Only the string "1" counts as success. The detail is then updated locally and
                // redrawn rather than reloaded.
                if ("1".equals(object)) {
                    taskDetail.cancelTask();
                    showDetail(taskDetail);
                    ToastUtils.showShortToast(context, "已取消任务");
                } else
                    ToastUtils.showShortToast(context, "取消任务失败");
                break;
            case signUpCode:
                // Whatever the result, the agreement panel closes and the detail reloads. Then "1"
                // moves on to SignUpTaskActivity, "0" reports success, "-1" shows nothing and any
                // other value reports failure.
                LLAgreement.setVisibility(View.GONE);
                loadData(loadDetailCode, true);
                String result = (String) object;
                if (result.equals("1")) {
                    startActivity(new Intent(context, SignUpTaskActivity.class).putExtra("taskId", taskId));
                } else if (result.equals("0")) {
                    loadData(loadDetailCode, true);
                    ToastUtils.showShortToast(context, "领取任务成功");
                } else if (!result.equals("-1")) {
                    ToastUtils.showShortToast(context, "领取任务失败");
                }
                break;
            case claimCode:
                // The claim result is not inspected; the button is marked claimed and disabled as
                // soon as the call returns.
                tvTaskStatus.setText("已领取");
                tvTaskStatus.setClickable(false);
                break;
            case agreementCode:
                agreementHtml = (String) object;
                tvAgreement.setText(Html.fromHtml(agreementHtml));
                break;
            // false leaves the button clickable with the claim-to-union label; true marks it
            // claimed and disables it.
            case statusCheckCode:
                boolean checkResult = (Boolean) object;
                if (!checkResult) {
                    tvTaskStatus.setClickable(true);
                    tvTaskStatus.setText("领取任务到工会");
                } else {
                    tvTaskStatus.setClickable(false);
                    tvTaskStatus.setText("已领取");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(MessageEvent event) {
        int code = event.getEventid();
        if (code == 102) {
            loadData(loadDetailCode, true);
        } else if (code == 105) {
            loadData(loadDetailCode, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_taskdetail, true);
        // Views must be bound before initView, which uses vCountDown. Registering before the first
        // request lets events raised during loading reach this screen.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_cancleTask, R.id.tv_closeCancle, R.id.tv_taskStatus, R.id.iv_back, R.id.iv_closeOrder, R.id.btn_agree, R.id.btn_unagree, R.id.LL_agreement})
    public void onViewClicked(View view) {
        int requestCode;
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.tv_taskStatus:
                // Ignored until the detail has loaded, and for status "-11".
                if (taskDetail == null || taskDetail.getTaskStatus().equals("-11")) return;
                // Type 202 claims directly, but only while the remaining count is above zero.
                if (taskType == 202) {
                    if (taskDetail.getTaskRemainNum() <= 0) {
                        ToastUtils.showShortToast(context, "领取失败，暂无领取次数");
                        return;
                    }
                    requestCode = claimCode;
                } else {
                    // Statuses 1 and 7 open the task, and 0 opens sign-up. Otherwise, unless the
                    // task is already taken or none remain, the agreement panel opens and
                    // btn_agree later sends signUpCode.
                    if(taskDetail.getTaskStatus().equals("1")||taskDetail.getTaskStatus().equals("7")) {
                        startDoTask();
                        return;
                    }else if(taskDetail.getTaskStatus().equals("0")) {
                        SignUpTaskActivity.start(context,taskId);
                        return;
                    }
                    if (taskDetail.isGetTask()) return;
                    if (taskDetail.getTaskRemainNum() <= 0) {
                        ToastUtils.showShortToast(context, "领取失败，暂无领取次数");
                        return;
                    }
                    LLAgreement.setVisibility(View.VISIBLE);
                    // The agreement is fetched only on the first open; later opens reuse the text
                    // already set in tvAgreement.
                    if (agreementHtml == null)
                        requestCode = agreementCode;
                    else
                        return;
                }
                break;
            case R.id.iv_closeOrder:
                RLCancleTask.setVisibility(View.VISIBLE);
                return;
            case R.id.tv_closeCancle:
                RLCancleTask.setVisibility(View.GONE);
                return;
            case R.id.tv_cancleTask:
                requestCode = cancelTaskCode;
                break;
            case R.id.btn_agree:
                requestCode = signUpCode;
                break;
            case R.id.btn_unagree:
            // Tapping the panel's own background dismisses it, the same as the decline button.
            case R.id.LL_agreement:
                LLAgreement.setVisibility(View.GONE);
                return;
            default:
                return;
        }
        loadData(requestCode, true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (taskDetail != null) {
            if (taskDetail.showCountDownView()) {
                if (!hasFocus) {
                    vCountDown.reset();
                } else {
                    vCountDown.startFromString(taskDetail.getEndtime());
                }
            }
        }
    }
}
