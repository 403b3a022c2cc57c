/*
 * Shows one participant's sign-up details for a task and lets the reviewer approve or reject them.
 * taskId, targetUid and type come from the intent, and button taps are acted on only while type is
 * "0". A tap records the choice in isAgree and opens a dialog; the text submitted there becomes
 * reason for the submit request. When the submit returns, event 113 is posted on EventBus. This
 * screen's own subscriber then closes the dialog and sets type to the decision, which ignores
 * further taps.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.adapter.SignUpPersonDetailAdapter;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.bean.TaskSignUpDetail;
import com.bradevia.yichenghui.ui.dialog.VerifyTaskSignUpPersonDialog;
import com.bradevia.yichenghui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskSignUpPersonDetailInfoActivity extends BaseActivity {
    @BindView(R.id.rv_recycleview)
    RecyclerView rvRecycleview;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_unagree)
    TextView tvUnagree;
    private String taskId;
    private String targetUid;
    /**
     * "0" means undecided, "2" approved and "-1" rejected; it is updated only after a submit
     * completes.
     */
    private String type;
    /**
     * Filled by the dialog just before submitCode is sent.
     */
    private String reason;
    /**
     * Set by the button tap and sent with the reason.
     */
    private boolean isAgree;
    @BindView(R.id.LL_verifyLayout)
    LinearLayout LLVerifyLayout;
    private VerifyTaskSignUpPersonDialog verifyDialog;
    private SignUpPersonDetailAdapter adapter;

    /**
     * Constant request codes, usable as case labels in load and onLoaded.
     */
    private final int loadCode = 1;
    private final int submitCode = 2;

    /**
     * The detail load is requested right away; its result fills the adapter in onLoaded.
     */
    private void initView() {
        titleView.setTitle("参与者详情");
        taskId = getIntent().getStringExtra("taskId");
        targetUid = getIntent().getStringExtra("targetUid");
        type = getIntent().getStringExtra("type");
        updateButtons(type);
        loadData(loadCode, true);
        rvRecycleview.setLayoutManager(new LinearLayoutManager(context));
        adapter=new SignUpPersonDetailAdapter(context);
        rvRecycleview.setAdapter(adapter);

    }

    public static void start(Context context, String taskId, String targetUid, String type) {
        context.startActivity(new Intent(context, TaskSignUpPersonDetailInfoActivity.class)
                .putExtra("taskId", taskId).putExtra("targetUid", targetUid).putExtra("type", type));
    }

    /**
     * "0" leaves both buttons as laid out. "2" and "-1" hide the decline button and show the
     * decision on the other one, and any other value changes nothing.
     */
    private void updateButtons(String type) {
        if (type.equals("0")) {
            return;
        } else if (type.equals("2")) {
            tvUnagree.setVisibility(View.GONE);
            tvAgree.setText("已通过");
        } else if (type.equals("-1")) {
            tvUnagree.setVisibility(View.GONE);
            tvAgree.setText("已拒绝");
        }
    }

    private void showVerifyDialog() {
        // One dialog is reused for every tap, and its submit listener is set again on each call.
        if (verifyDialog == null) {
            verifyDialog = new VerifyTaskSignUpPersonDialog(context);
        }
        verifyDialog.show();
        verifyDialog.setListener(new VerifyTaskSignUpPersonDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String result) {
                reason = result;
                loadData(submitCode,true);
            }
        });
    }

    @Override
    public Object load(int what) throws Exception {
        switch (what) {
            case loadCode:
                return api.getTaskSignUpDetail(targetUid, taskId);
            case submitCode:
                return api.verifyTaskSignUpPerson(targetUid, taskId,reason,isAgree);
            default:
                return super.load(what);
        }
    }

    @Override
    public void onLoaded(int what, Object value) {
        super.onLoaded(what, value);
        switch (what) {
            case loadCode:
                TaskSignUpDetail detail = (TaskSignUpDetail) value;
                // A detail with neither a list nor a login counts as empty: the verify buttons are
                // hidden and the adapter keeps its previous data.
                if(detail.getList()==null&&detail.getLogin()==null){
                    LLVerifyLayout.setVisibility(View.GONE);
                    ToastUtils.showShortToast(context,"没有具体信息");
                    return;
                }
                adapter.setDetail(detail);
                adapter.notifyDataSetChanged();
                break;
            case submitCode:
                // The submit result is not inspected; any completed submit posts 113, which this
                // screen receives as well.
                EventBus.getDefault().post(new MessageEvent(113));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(MessageEvent event) {
        int code = event.getEventid();
        // Other event ids are ignored.
        if (code == 113) {
            verifyDialog.dismiss();
            // The decision is kept only once it is submitted; the buttons now show it.
            type = isAgree ? "2" : "-1";
            updateButtons(type);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_signup_person_detail_info);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_agree, R.id.tv_unagree})
    public void onViewClicked(View view) {
        if (!type.equals("0")) return;
        // The dialog opens before isAgree is set, but it is assigned in this same call, before the
        // user can submit. type changes only after a submit succeeds, so a dismissed dialog is
        // offered again on later taps.
        showVerifyDialog();
        switch (view.getId()) {
            case R.id.tv_agree:
                isAgree = true;
                break;
            case R.id.tv_unagree:
                isAgree = false;
                break;
        }
    }
}
