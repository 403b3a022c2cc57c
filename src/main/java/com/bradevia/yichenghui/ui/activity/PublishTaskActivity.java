/*
 * Lets a user fill in a task form, then publish a new task, resubmit a rejected one, or pay for an
 * unpaid one. initView builds the category spinner from the local classify store, wires the radio
 * groups and reads the task id, status, order id and amount extras. When a task id is present, a
 * detail load fills the form and then locks or unlocks it by status. Radio choices, the picked
 * image path, the chosen deadline and the category id live in fields. validateInput completes
 * these fields from the text boxes before load sends them to the api. Edit and publish requests
 * start only from the submit button, which picks pay, edit or publish from the status and task id.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.b.ClassifyDao;
import com.bradevia.yichenghui.bean.ClassifyIcon;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.bean.PublishTaskCallBack;
import com.bradevia.yichenghui.bean.Task;
import com.bradevia.yichenghui.ui.curview.AddSignUpInfoView;
import com.bradevia.yichenghui.ui.dialog.CenterDialog;
import com.bradevia.yichenghui.utils.CommonUtils;
import com.bradevia.yichenghui.utils.ImageUtils;
import com.bradevia.yichenghui.utils.NumberInputFilters;
import com.bradevia.yichenghui.utils.PictureSelectorUtils;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.json.JSONObject;
import org.feezu.liuli.timeselector.TimeSelector;
import org.xutils.ex.DbException;

public class PublishTaskActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Action codes passed to loadData and dispatched in load and onLoaded.
     * ACTION_PICK_IMAGE is instead the request code checked in onActivityResult.
     */
    private final int ACTION_PUBLISH = 1;
    private final int ACTION_PICK_IMAGE = 2;
    private final int ACTION_LOAD_TASK = 3;
    private final int ACTION_EDIT_TASK = 4;

    @BindView(R.id.LL_parent)
    LinearLayout LLParent;
    @BindView(R.id.iv_addIcon)
    ImageView ivAddIcon;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_introduce)
    EditText etIntroduce;
    @BindView(R.id.et_needNumber)
    EditText etNeedNumber;
    @BindView(R.id.et_commision)
    EditText etCommision;
    @BindView(R.id.tv_overTime)
    TextView tvOverTime;
    @BindView(R.id.et_verifyDayNum)
    EditText etVerifyDayNum;
    @BindView(R.id.et_completeHourNum)
    EditText etCompleteHourNum;
    @BindView(R.id.LL_button)
    LinearLayout LLButton;
    @BindView(R.id.btn_gotoPay)
    Button btnGotoPay;
    @BindView(R.id.spinner_classify)
    Spinner spinnerClassify;
    @BindView(R.id.rg_isTop)
    RadioGroup rgIsTop;
    @BindView(R.id.rg_isAddTrade)
    RadioGroup rgIsAddTrade;
    @BindView(R.id.rg_isSignUp)
    RadioGroup rgIsSignUp;
    @BindView(R.id.v_add_signup_info)
    AddSignUpInfoView vAddSignUpInfo;
    @BindView(R.id.cb_rull)
    CheckBox cbRull;
    @BindView(R.id.tv_rull)
    TextView tvRull;
    @BindView(R.id.rb_top_yes)
    RadioButton rbTopYes;
    @BindView(R.id.rb_top_no)
    RadioButton rbTopNo;
    @BindView(R.id.rb_addtrade_yes)
    RadioButton rbAddtradeYes;
    @BindView(R.id.rb_addtrade_no)
    RadioButton rbAddtradeNo;
    @BindView(R.id.rb_signup_yes)
    RadioButton rbSignupYes;
    @BindView(R.id.rb_signup_no)
    RadioButton rbSignupNo;

    /**
     * Mirrors the agreement checkbox through its listener, and validateInput refuses to submit
     * while it is false.
     */
    private boolean agreedRule = false;
    /**
     * Form values sent by load. The text ones are re-read from the edit boxes on each
     * validateInput call. overTime, imagePath and classifyId are set by the time picker, gallery
     * result, spinner or loaded task instead.
     */
    private String title, introduce, needNum, commission, overTime, verifyDaysNum, completeHourNum, imagePath, signUpInfo, classifyId;
    /**
     * Each holds "0" or "1" and is set only in onCheckedChanged. It stays null until a button in
     * its group is checked, which validateInput reports as an incomplete form.
     */
    private String isTop, isAddTrade, needSignUp;
    /**
     * Categories read from the local store, and their indices are the spinner positions.
     */
    private List<ClassifyIcon> classifyList;
    /**
     * taskId is non-null only when an existing task was passed in. money is the amount used when
     * paying that task's order.
     */
    private String taskId,money;
    private Task task;
    /**
     * Status string from the intent that drives applyTaskStatus and the submit branching. It is
     * not changed after a successful edit.
     */
    private String taskStatus;
    private String orderId;
    /**
     * When false, a tap on the submit button returns without doing anything.
     */
    private boolean canSubmit = true;
    /**
     * Gates the image picker and the deadline picker in onViewClicked.
     */
    private boolean editable = true;

    private void initView() {
        titleView.setTitle("发布任务");
        // Registered before any loaded task calls applyTaskStatus, so ticking the box there also
        // sets agreedRule.
        cbRull.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreedRule = isChecked;
            }
        });
        SpannableString ss = new SpannableString("我已阅读并同意《发布任务协议》中的内容");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementActivity.start(context, 7);
            }
        };
        // Indices 7 to 15 (exclusive end) cover the bracketed agreement title, so only that part
        // of the text is tappable.
        ss.setSpan(clickableSpan, 7, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRull.setText(ss);
        tvRull.setMovementMethod(new LinkMovementMethod());
        String[] classifyName = null;
        try {
            // On a database error this returns early, skipping the spinner, radio listeners and
            // intent extras, so no existing task is loaded.
            classifyList = ClassifyDao.loadAll();
            classifyName = new String[classifyList.size()];
            for (int i = 0; i < classifyList.size(); i++) {
                classifyName[i] = classifyList.get(i).getTitle();
            }
        } catch (DbException e) {
            Log.e(simpleName, "数据库数据异常，为找到分类数组");
            return;
        }
        // Default category before any selection. The spinner's own selection callback also writes
        // classifyId.
        classifyId = classifyList.get(0).getClassifyId();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, classifyName);
        spinnerClassify.setAdapter(adapter);
        spinnerClassify.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                classifyId = classifyList.get(i).getClassifyId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        etCommision.setFilters(new InputFilter[]{new NumberInputFilters.DecimalInputFilter(2)});
        rgIsTop.setOnCheckedChangeListener(this);
        rgIsAddTrade.setOnCheckedChangeListener(this);
        rgIsSignUp.setOnCheckedChangeListener(this);
        // Extras come from start. A null taskId means a fresh task, so no detail load happens.
        taskId = getIntent().getStringExtra("tid");
        taskStatus = getIntent().getStringExtra("task_status");
        orderId = getIntent().getStringExtra("orderid");
        money = getIntent().getStringExtra("money");
        if (taskId != null) {
            loadData(ACTION_LOAD_TASK, true);
        }
    }

    /**
     * Pass a null taskId to open an empty form for a new task.
     */
    public static void start(Context context, String taskId,String taskStatus,String orderId,String money) {
        context.startActivity(new Intent(context, PublishTaskActivity.class)
                .putExtra("tid", taskId)
                .putExtra("task_status",taskStatus)
                .putExtra("orderid",orderId)
                .putExtra("money",money)
                );
    }

    /**
     * 通过获取到任务信息，把数据绑定到界面
     */
    private void fillTaskData(Task task) {
        if (task == null) {
            return;
        }
        // Only shows the stored image URL. imagePath stays unset, so a rejected task can be
        // resubmitted without a new pick, as validateInput allows for status "-2".
        ImageUtils.loadImage(context, ivAddIcon, task.getImageUrl());
        etTitle.setText(task.getTitle());
        etIntroduce.setText(task.getIntroduce());
        etCommision.setText(task.getMoney());
        etVerifyDayNum.setText(task.getVerifyDaysNum());
        etCompleteHourNum.setText(task.getCompletedHourNum());
        etNeedNumber.setText(task.getNeedNum());
        tvOverTime.setText(CommonUtils.formatDateTime(task.getOverTime()));
        // Keeps the server value as-is for resubmission, while the label shows the formatted date.
        overTime = task.getOverTime();
        classifyId = task.getClassifyId();
        // Spinner positions are classifyList indices, not the classes' sort values.
        for (int i = 0; i < classifyList.size(); i++) {
            if (classifyList.get(i).getClassifyId().equals(classifyId)) {
                spinnerClassify.setSelection(i);
            }
        }
        (task.isRecommend() ? rbTopYes : rbTopNo).setChecked(true);
        (task.isAddTrade() ? rbAddtradeYes : rbAddtradeNo).setChecked(true);
        // Checking these buttons in code fires onCheckedChanged. That is how isTop, isAddTrade and
        // needSignUp get values and the sign-up view becomes visible for a loaded task.
        if (task.isNeedSignUp()) {
            rbSignupYes.setChecked(true);
            vAddSignUpInfo.setContent(task.getSignUpInfo());
        } else {
            rbSignupNo.setChecked(true);
        }
    }

    /**
     * 对用户操作限制
     */
    private void applyTaskStatus(String taskStatus) {
        // Ticking fires the listener set in initView, so agreedRule becomes true for every loaded
        // task.
        cbRull.setChecked(true);
        // "0"/"1" and "-1" lock the form and block submission. "-2" unlocks it for resubmission.
        // "-3" locks it but leaves the button active for payment. Any other status only ticks the
        // checkbox.
        if (TextUtils.equals(taskStatus, "0") || TextUtils.equals(taskStatus, "1")) {
            btnGotoPay.setText("进行中");
            btnGotoPay.setBackground(getResources().getDrawable(R.drawable.corner20_gray));
            setEditable(false);
            canSubmit = false;
        } else if (TextUtils.equals(taskStatus, "-1")) {
            setEditable(false);
            btnGotoPay.setText("审核中");
            canSubmit = false;
            btnGotoPay.setBackground(getResources().getDrawable(R.drawable.corner20_gray));
        } else if (TextUtils.equals(taskStatus, "-2")) {
            setEditable(true);
            canSubmit = true;
            // Reads the refusal text from the task field, so this branch relies on onLoaded
            // setting task before calling here.
            new CenterDialog(context, false)
                    .withTitle("发布申请拒绝")
                    .withMessage(task.getRefuseInfo())
                    .withFirstButton("修改", null).show();
            btnGotoPay.setText("重新提交");
        } else if (TextUtils.equals(taskStatus, "-3")) { //待支付
            btnGotoPay.setText("支付");
            setEditable(false);
            canSubmit = true;
        }

    }

    /**
     * The top-placement buttons lose clickability on every call. With true, only the flag is
     * stored and nothing locked earlier is re-enabled.
     */
    private void setEditable(boolean editable) {
        this.editable = editable;
        rbTopYes.setClickable(false);
        rbTopNo.setClickable(false);
        if (!editable) {
            // Moves focus to the button before the edit boxes stop being focusable, so none of
            // them keeps the cursor.
            btnGotoPay.requestFocus();
            rbSignupNo.setClickable(false);
            rbSignupYes.setClickable(false);
            rbAddtradeNo.setClickable(false);
            rbAddtradeYes.setClickable(false);
            cbRull.setClickable(false);
            etTitle.setClickable(false);
            etTitle.setFocusableInTouchMode(false);
            etIntroduce.setClickable(false);
            etIntroduce.setFocusableInTouchMode(false);
            etNeedNumber.setClickable(false);
            etNeedNumber.setFocusableInTouchMode(false);
            etCompleteHourNum.setClickable(false);
            etCompleteHourNum.setFocusableInTouchMode(false);
            etVerifyDayNum.setClickable(false);
            etVerifyDayNum.setFocusableInTouchMode(false);
            etCommision.setClickable(false);
            etCommision.setFocusableInTouchMode(false);
            spinnerClassify.setFocusable(false);
            spinnerClassify.setFocusableInTouchMode(false);
            spinnerClassify.setClickable(false);
            spinnerClassify.setEnabled(false);
            vAddSignUpInfo.setEditable(false);
        }
    }

    /**
     * 从EditText控件获取数据填充，检查合法性
     *
     * @return 填充数据合法？
     */
    private boolean validateInput() {
        // All text fields are read before any check, so load later sends the current box contents.
        title = etTitle.getText().toString().trim();
        introduce = etIntroduce.getText().toString().trim();
        needNum = etNeedNumber.getText().toString().trim();
        commission = etCommision.getText().toString().trim();
        verifyDaysNum = etVerifyDayNum.getText().toString().trim();
        completeHourNum = etCompleteHourNum.getText().toString().trim();
        // Null when the sign-up view has no entries. This triggers the sign-up message below only
        // when sign-up is required.
        signUpInfo = buildSignUpInfoJson();
        // Checks run in order and only the first failure is toasted. Missing radio choices or a
        // missing deadline count as incomplete.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(introduce) || TextUtils.isEmpty(needNum) || TextUtils.isEmpty(commission)
                || TextUtils.isEmpty(verifyDaysNum) || TextUtils.isEmpty(completeHourNum) || TextUtils.isEmpty(isTop)
                || TextUtils.isEmpty(isAddTrade) || TextUtils.isEmpty(needSignUp) || TextUtils.isEmpty(overTime)) {
            ToastUtils.showShortToast(context, "请填写完整信息");
        } else if (TextUtils.isEmpty(imagePath) && !TextUtils.equals(taskStatus, "-2")) {    //需要判断此时是否为修改任务
            ToastUtils.showShortToast(context, "请选择任务图片");
        } else if (!agreedRule) {
            ToastUtils.showShortToast(context, "需同意发布任务协议");
        } else if (needSignUp.equals("1") && signUpInfo == null) {
            ToastUtils.showShortToast(context, "未填写报名信息");
        } else if (commission.equals("0.") || Float.valueOf(commission) == 0) {
            ToastUtils.showShortToast(context, "佣金需大于0");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 打开时间选择器
     */
    private void showTimePicker() {
        // Selectable range runs from now to 2050-1-1. The label keeps the picker text, while
        // overTime stores its conversion to seconds as a string.
        new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvOverTime.setText(time);
                overTime = String.valueOf(CommonUtils.parseDateToSeconds(time));
            }
        }, CommonUtils.getCurrentTime(), "2050-1-1 0:0").show();
    }

    /**
     * Turns the sign-up entries into a JSON object keyed by position. For example, entries "name"
     * and "phone" give {"0":"name","1":"phone"}.
     */
    private String buildSignUpInfoJson() {
        StringBuilder sb = new StringBuilder("{");
        List<String> signUpInfoContent = vAddSignUpInfo.getContent();
        if (signUpInfoContent.size() == 0) {
            return null;
        }
        for (int i = 0; i < signUpInfoContent.size(); i++) {
            // JSONObject.quote adds the surrounding quotes and escapes characters such as quotes
            // and backslashes inside the entry.
            sb.append("\"" + i + "\":" + JSONObject.quote(signUpInfoContent.get(i)) + ",");
        }
        // Removes the trailing comma after the last pair. The list has at least one entry here, so
        // a comma is always present.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public Object load(int action) throws Exception {
        // Publishing sends the logged-in user id. Editing sends taskId instead and otherwise
        // passes the same form fields.
        if (action == ACTION_PUBLISH) {
            return api.publishTask(UserPrefs.getUserId(), classifyId, title, needNum, commission, introduce,
                    overTime, verifyDaysNum, completeHourNum, isTop, isAddTrade, needSignUp, signUpInfo, imagePath);
        } else if (action == ACTION_LOAD_TASK) {
            return api.getTaskDetail(taskId);
        } else if (action == ACTION_EDIT_TASK) {
            return api.editTask(taskId, classifyId, title, needNum, commission, introduce,
                    overTime, verifyDaysNum, completeHourNum, isTop, isAddTrade, needSignUp, signUpInfo, imagePath);
        }
        return super.load(action);
    }

    @Override
    public void onLoaded(int action, Object value) {
        super.onLoaded(action, value);
        if (action == ACTION_PUBLISH) {
            // When the returned amount is empty or non-zero, the payment screen opens with the
            // returned id. Exactly 0 only shows a success toast. The form closes in both cases.
            PublishTaskCallBack callBack = (PublishTaskCallBack) value;
            if (TextUtils.isEmpty(callBack.getMoney()) || Float.valueOf(callBack.getMoney()) != 0) {
                PayPublishTaskActivity.start(context, callBack.getId(), callBack.getMoney());
            } else {
                ToastUtils.showShortToast(context, "任务发布成功");
            }
            finish();
        } else if (action == ACTION_LOAD_TASK) {
            task = (Task) value;
            fillTaskData(task);
            // Runs after fillTaskData so the task field is set when the rejection dialog reads its
            // refusal text.
            applyTaskStatus(taskStatus);
        } else if (action == ACTION_EDIT_TASK) {
            String result = (String) value;
            // "1" is success. "0", "-1" and "-2" map to specific error toasts, and any other value
            // is ignored.
            if (result.equals("1")) {
                setEditable(false);
                // Shows the reviewing state and sets canSubmit false, so the edited task cannot be
                // sent twice.
                applyTaskStatus("-1");
                ToastUtils.showShortToast(context, "提交修改成功");
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(118));
            } else if (result.equals("0")) {
                ToastUtils.showShortToast(context, "提交修改失败");
            } else if (result.equals("-1")) {
                ToastUtils.showShortToast(context, "请求失败，请检查传递参数");
            } else if (result.equals("-2")) {
                ToastUtils.showShortToast(context, "请求失败，报名信息解析失败");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves imagePath unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == ACTION_PICK_IMAGE) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                LocalMedia localMedia = selectList.get(0);
                // The compressed file is preferred, then the cropped one, then the original path.
                if (localMedia.isCompressed()) {
                    imagePath = localMedia.getCompressPath();
                } else if (localMedia.isCut()) {
                    imagePath = localMedia.getCutPath();
                } else {
                    imagePath = localMedia.getPath();
                }
                ImageUtils.loadImage(context, ivAddIcon, imagePath);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_task);
        // Binding must come before initView, which uses every bound field.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.iv_addIcon, R.id.tv_overTime, R.id.btn_gotoPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_addIcon:
                if (editable) {
                    PictureSelectorUtils.openCropImageGallery(this, ACTION_PICK_IMAGE, 1, 1);
                }
                break;
            case R.id.tv_overTime:
                if (editable) {
                    showTimePicker();
                }
                break;
            case R.id.btn_gotoPay:
                // Covers the locked statuses "0", "1" and "-1", and the state after a successful
                // edit.
                if (!canSubmit) {
                    return;
                }
                // Paying an existing order skips validation and uses the orderId and money extras
                // as passed in.
                if (TextUtils.equals(taskStatus, "-3") && taskId != null) {   //支付原来的任务
                    PayPublishTaskActivity.start(context, orderId, money);
                } else if (validateInput()) {
                    if (TextUtils.equals(taskStatus, "-2") && taskId != null) {   //修改提交任务
                        loadData(ACTION_EDIT_TASK, true);
                    } else {    //首次发布任务，提交到服务器
                        loadData(ACTION_PUBLISH, true);
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * One listener serves all three radio groups. It maps the checked button id to "0"/"1", and
     * sign-up choices also show or hide the sign-up entry view.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_top_no:
                isTop = "0";
                break;
            case R.id.rb_top_yes:
                isTop = "1";
                break;
            case R.id.rb_addtrade_yes:
                isAddTrade = "1";
                break;
            case R.id.rb_addtrade_no:
                isAddTrade = "0";
                break;
            case R.id.rb_signup_no:
                needSignUp = "0";
                vAddSignUpInfo.setVisibility(View.GONE);
                break;
            case R.id.rb_signup_yes:
                needSignUp = "1";
                vAddSignUpInfo.setVisibility(View.VISIBLE);
                break;
        }
    }
}
