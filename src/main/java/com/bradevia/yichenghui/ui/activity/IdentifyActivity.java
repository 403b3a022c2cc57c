/*
 * Shows and submits a user's verification application as a person (type "1") or as a company (type
 * "2"). initView wires the agreement link and the type radio group, then requests the helper info
 * (bank details and fees) and the user's current application. onLoaded stores each answer and
 * hands it to showHelperFee or showIdentifyStatus, and the loaded status sets the editable flag,
 * which locks or unlocks both the text inputs and image picking. Picked images return through
 * onActivityResult into the imagePath fields. A submit first runs validateForm, which copies the
 * trimmed inputs into fields that load then sends.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.IdentifyHelperInfo;
import com.bradevia.yichenghui.bean.IdentifyInfo;
import com.bradevia.yichenghui.ui.dialog.CenterDialog;
import com.bradevia.yichenghui.utils.ImageUtils;
import com.bradevia.yichenghui.utils.PictureSelectorUtils;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 认证中心
 */

public class IdentifyActivity extends BaseActivity {

    /**
     * The views below are assigned by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.rb_person)
    RadioButton rbPerson;
    @BindView(R.id.rb_company)
    RadioButton rbCompany;
    @BindView(R.id.rg_style)
    RadioGroup rgStyle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.et_addr)
    EditText etAddr;
    @BindView(R.id.tv_fourth)
    TextView tvFourth;
    @BindView(R.id.et_fourth)
    EditText etFourth;
    @BindView(R.id.et_bank_account)
    EditText etBankAccount;
    @BindView(R.id.tv_add_image_1)
    TextView tvAddImage1;
    @BindView(R.id.iv_add_image_1)
    ImageView ivAddImage1;
    @BindView(R.id.tv_add_image_2)
    TextView tvAddImage2;
    @BindView(R.id.iv_add_image_2)
    ImageView ivAddImage2;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_identify_fee)
    TextView tvIdentifyFee;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_addr)
    TextView tvBankAddr;
    @BindView(R.id.tv_bank_account)
    TextView tvBankAccount;
    @BindView(R.id.cb_rull)
    CheckBox cbRull;
    @BindView(R.id.tv_rull)
    TextView tvRull;
    @BindView(R.id.tv_add_image_3)
    TextView tvAddImage3;
    @BindView(R.id.iv_add_image_3)
    ImageView ivAddImage3;
    @BindView(R.id.RL_image3)
    RelativeLayout RLImage3;
    @BindView(R.id.tv_bank_title)
    TextView tvBankTitle;

    /**
     * Starts false, so inputs stay locked and image clicks are ignored until showIdentifyStatus
     * sets it from the loaded status; only statuses "-1" and "-2" set it to true.
     */
    private boolean editable=false;
    /**
     * The current type, "1" for person or "2" for company. The labels, fee display,
     * fillExistingData and the submit request all read it; the radio listener and
     * showIdentifyStatus change it.
     */
    private String identifyType = "1";


    /**
     * onViewClicked passes the three image request codes to pickImage, and onActivityResult uses
     * them to choose which image path to fill.
     */
    private final int requestImage1=1;
    private final int requestImage2=2;
    private final int requestImage3=3;
    /**
     * Request codes 4 to 6 go to loadData and come back through load and onLoaded. Because they
     * are final fields with constant initializers, they count as constants, which lets both
     * methods use them as switch case labels.
     */
    private final int requestSubmit=4;
    private final int requestHelperInfo=5;
    private final int requestIdentifyInfo=6;

    /**
     * Each stays null until its response arrives in onLoaded; validateForm treats a null
     * identifyInfo as a first application.
     */
    private IdentifyHelperInfo helperInfo;
    private IdentifyInfo identifyInfo;


    /**
     * Trimmed copies of the inputs, set by validateForm and read by load for the submit request.
     */
    private String contactName,contactAddr,contactTel,idNumber,bankAccount;
    /**
     * Local file paths, set only in onActivityResult. Images shown from an earlier application go
     * into the views but not into these fields, so on resubmission a field stays null unless a new
     * image was picked.
     */
    private String imagePath1, imagePath2,imagePath3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView and before initView, because initView
        // touches the bound views.
        setContentView(R.layout.activity_request_permission);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Sets up the title, the agreement link and the type listener, then starts both data requests.
     */
    private void initView(){
        titleView.setTitle("认证");
        SpannableString spannableString = new SpannableString("我已阅读并同意《认证条款》中的协议内容");
        // Span 7 to 13 covers the bracketed term title: in the sentence 《 sits at index 7 and 》 at
        // index 12, so the exclusive end 13 still includes the closing bracket. Tapping it opens
        // AgreementActivity with the argument 6.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementActivity.start(context, 6);
            }
        }, 7, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRull.setText(spannableString);
        // The ClickableSpan receives taps only when the TextView has a LinkMovementMethod.
        tvRull.setMovementMethod(new LinkMovementMethod());
        // The listener is registered before the data loads. Checking a radio button later, in
        // showIdentifyStatus or fillExistingData, runs it and refreshes the type, fee and labels.
        rgStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.rb_person:{
                        identifyType = "1";
                        if (helperInfo!=null){
                            tvIdentifyFee.setText(helperInfo.getPersonFee());
                        }
                    }break;
                    case R.id.rb_company:{
                        identifyType = "2";
                        if (helperInfo!=null){
                            tvIdentifyFee.setText(helperInfo.getCompanyFee());
                        }
                    }
                    break;
                }
                // Labels follow the type on every change, including changes made by code.
                updateTypeLabels();
            }
        });
        // Both requests are sent here. Their results are handled separately in onLoaded, as
        // helperInfo and identifyInfo.
        loadData(requestHelperInfo,true);
        loadData(requestIdentifyInfo,true);
    }
    /**
     * Maps the loaded status to the button and the editable flag. "0" (under review) and "1"
     * (verified) lock the form with a gray button and keep the stored type; "-1" unlocks it with
     * person as the default; "-2" unlocks it with the stored type for resubmission. Any other
     * status leaves the button, editable and the type unchanged. The order of the last three calls
     * matters: the labels need the new type, fillExistingData reads the type to choose its fields,
     * and setInputsEnabled reads editable.
     */
    private void showIdentifyStatus(){
        if (identifyInfo.getIdentifyStatus().equals("0")){
            editable = false;
            identifyType = identifyInfo.getType();
            btnCommit.setText("审核中…");
            btnCommit.setBackground(getResources().getDrawable(R.drawable.corner20_gray));
        }else if (identifyInfo.getIdentifyStatus().equals("1")){
            editable = false;
            identifyType = identifyInfo.getType();
            btnCommit.setText("已认证");
            btnCommit.setBackground(getResources().getDrawable(R.drawable.corner20_gray));
        }else if (identifyInfo.getIdentifyStatus().equals("-1")){
            editable = true;
            identifyType = "1";
            rbPerson.setChecked(true);
            btnCommit.setText("提交");
        }else if (identifyInfo.getIdentifyStatus().equals("-2")){
            editable = true;
            identifyType = identifyInfo.getType();
            btnCommit.setText("重新提交");
        }
        updateTypeLabels();
        fillExistingData();
        setInputsEnabled();
    }

    /**
     * The image views themselves stay clickable, so a locked form is enforced here by ignoring the
     * request.
     */
    private void pickImage(int requestCode) {
        if (editable){
            PictureSelectorUtils.openCompressImageGallery(this,requestCode, 1, 1024);
        }
    }

    /**
     * Type "1" shows person wording and the third image row. Any other value shows company wording
     * and hides that row, so a company application shows only two images.
     */
    private void updateTypeLabels() {
        if (TextUtils.equals("1", identifyType)) {
            //个人
            tvName.setText("联系人姓名");
            tvTel.setText("联系人电话");
            tvAddr.setText("联系人地址");
            tvFourth.setText("身份证号码");
            tvAddImage1.setText("身份证正面");
            tvAddImage2.setText("身份证反面");
            tvBankTitle.setText("个人银行卡号");

            etFourth.setHint("输入身份证号码");
            etAddr.setHint("输入联系人地址");
            etTel.setHint("输入联系人电话");
            etName.setHint("输入联系人姓名");
            etBankAccount.setHint("填写个人银行卡号");

            RLImage3.setVisibility(View.VISIBLE);
        } else {
            //公司
            tvName.setText("公司名称");
            tvTel.setText("联系电话");
            tvAddr.setText("公司地址");
            tvFourth.setText("公司联系人");
            tvAddImage1.setText("公司营业执照");
            tvAddImage2.setText("法人手持身份证和营业执照");
            tvBankTitle.setText("公司对公账户");

            etName.setHint("输入公司名称");
            etTel.setHint("输入公司联系电话");
            etAddr.setHint("输入公司地址");
            etFourth.setHint("输入公司联系人姓名");
            etBankAccount.setHint("填写公司对公账户号码");

            RLImage3.setVisibility(View.GONE);
        }
    }

    /**
     * Clickable, focusable and focusable-in-touch-mode are switched together, so a locked EditText
     * can neither take focus nor open the keyboard. The radio buttons, agreement box and submit
     * button only have their clickability changed.
     */
    private void setInputsEnabled() {
        etName.setClickable(editable);
        etName.setFocusableInTouchMode(editable);
        etName.setFocusable(editable);

        etTel.setClickable(editable);
        etTel.setFocusableInTouchMode(editable);
        etTel.setFocusable(editable);

        etAddr.setClickable(editable);
        etAddr.setFocusableInTouchMode(editable);
        etAddr.setFocusable(editable);

        etFourth.setClickable(editable);
        etFourth.setFocusableInTouchMode(editable);
        etFourth.setFocusable(editable);

        etBankAccount.setClickable(editable);
        etBankAccount.setFocusableInTouchMode(editable);
        etBankAccount.setFocusable(editable);

        rbPerson.setClickable(editable);
        rbCompany.setClickable(editable);
        cbRull.setClickable(editable);
        btnCommit.setClickable(editable);
    }

    /**
     * Fills the form from an earlier application for every status except "-1". The agreement box
     * and bank account are set for any type. Name, phone, address, the fourth field and the images
     * are filled only when the type is "1" or "2". Images load from the stored values into the
     * views only, not into the imagePath fields.
     */
    private void fillExistingData() {
        if (identifyInfo != null) {
            if (!identifyInfo.getIdentifyStatus().equals("-1")){
                //已经有申请资料
                cbRull.setChecked(true);
                etBankAccount.setText(identifyInfo.getKahao());

                if (identifyType.equals("1")) {
                    rbPerson.setChecked(true);
                    etName.setText(identifyInfo.getGeren_name());
                    etTel.setText(identifyInfo.getGeren_phone());
                    etAddr.setText(identifyInfo.getGeren_addr());
                    etFourth.setText(identifyInfo.getGeren_sfz_num());

                    ImageUtils.loadImage(context, ivAddImage1, identifyInfo.getGeren_sfz_zhengmian());
                    ImageUtils.loadImage(context, ivAddImage2, identifyInfo.getGeren_sfz_fanmian());
                    // The third image is filled only for a person; the company branch fills two.
                    ImageUtils.loadImage(context, ivAddImage3, identifyInfo.getGeren_sfz_shouchi());
                }
                if (identifyType.equals("2")) {
                    rbCompany.setChecked(true);
                    etName.setText(identifyInfo.getCompany_name());
                    etTel.setText(identifyInfo.getCompany_phone());
                    etAddr.setText(identifyInfo.getCompany_addr());
                    etFourth.setText(identifyInfo.getCompany_username());

                    ImageUtils.loadImage(context, ivAddImage1, identifyInfo.getCompany_zhizhao());
                    ImageUtils.loadImage(context, ivAddImage2, identifyInfo.getCompany_farenimg());
                }
            }
        }
    }


    /**
     * Shows the bank details and the fee for the current type. Either response can arrive first,
     * so the radio listener also sets the fee when the type changes after helperInfo exists.
     */
    private void showHelperFee() {
        if (helperInfo != null) {
            tvBankName.setText("公司名称：" + helperInfo.getBankName());
            tvBankAddr.setText("开 户 行：" + helperInfo.getBankAddr());
            tvBankAccount.setText("账    号：" + helperInfo.getBankAccount());

            if (TextUtils.equals("1", identifyType)) {
                tvIdentifyFee.setText(helperInfo.getPersonFee());
            } else if (TextUtils.equals("2", identifyType)) {
                tvIdentifyFee.setText(helperInfo.getCompanyFee());
            }
        }
    }

    @OnClick({R.id.iv_add_image_1, R.id.iv_add_image_2, R.id.iv_add_image_3, R.id.btn_commit})
    public void onViewClicked(View view) {
        // The three image views map to request codes 1 to 3, and an unmatched id gives 0 and is
        // ignored. The commit button starts a submit only after validateForm passes.
        int id = view.getId();
        if (id != R.id.btn_commit) {
            int i = id == R.id.iv_add_image_1 ? requestImage1 : id == R.id.iv_add_image_2 ? requestImage2 : id == R.id.iv_add_image_3 ? requestImage3 : 0;
            if (i == 0) {
                return;
            }
            pickImage(i);
        } else if (validateForm()) {
            loadData(requestSubmit,true);
        }
    }

    /**
     * The trimmed values are stored in fields, because load sends them on submit. This must
     * run before loadData(requestSubmit). Required images are checked only for a first application
     * (status "-1"), and the third image only for type "1". The agreement check comes after the
     * completeness check.
     */
    private boolean validateForm() {
        // A null identifyInfo counts as a first application, the same as status "-1", so the
        // images are required whenever no earlier application exists.
        boolean firstApply = identifyInfo == null || identifyInfo.getIdentifyStatus().equals("-1");
        contactName = etName.getText().toString().trim();
        contactAddr = etAddr.getText().toString().trim();
        contactTel = etTel.getText().toString().trim();
        idNumber = etFourth.getText().toString().trim();
        bankAccount = etBankAccount.getText().toString().trim();

        // Example: a company's first application with images 1 and 2 but no third image passes
        // this check, because imagePath3 is required only for type "1". On resubmission an empty
        // image path passes.
        if (TextUtils.isEmpty(contactName) || TextUtils.isEmpty(contactAddr) ||
                TextUtils.isEmpty(contactTel) || TextUtils.isEmpty(idNumber) ||
                TextUtils.isEmpty(bankAccount) ||
                (firstApply && (TextUtils.isEmpty(imagePath1) || TextUtils.isEmpty(imagePath2))) ||
                (firstApply && TextUtils.equals(identifyType, "1") && TextUtils.isEmpty(imagePath3))) {
            ToastUtils.showShortToast(context, "信息输入不完整");
            return false;
        }

        if (!cbRull.isChecked()) {
            ToastUtils.showShortToast(context,"须同意条款内容");
            return false;
        }
        return true;
    }

    @Override
    public Object load(int requestCode) throws Exception {

        switch (requestCode){
            // The image paths may be null on resubmission when no new image was picked.
            case requestSubmit:return api.submitIdentify(UserPrefs.getUserId()
                    ,identifyType,contactName,contactTel,contactAddr,idNumber,imagePath1,imagePath2,imagePath3,bankAccount);
            case requestHelperInfo:return api.getIdentifyHelperInfo(UserPrefs.getUserId());
            case requestIdentifyInfo:return api.getIdentifyInfo(UserPrefs.getUserId());

        }
        return super.load(requestCode);
    }

    /**
     * Called only after identifyInfo has been set with status "-2", and it reads the rejection
     * reason from there.
     */
    private void showRejectDialog(){
        new CenterDialog(context, false).withTitle("申请被拒绝").withMessage("原因：" + identifyInfo.getJj_content())
                .withFirstButton("去修改", null)
                .show();
    }
    private void showReviewDialog(){
        new CenterDialog(context, false).withTitle("等待审核").withMessage("感谢您的申请，我方会在24小时内进行审核")
                .withFirstButton("好的", null)
                .show();
    }

    @Override
    public void onLoaded(int requestCode, Object obj) {
        super.onLoaded(requestCode, obj);
        switch (requestCode){
            case requestSubmit:{
                // "1" means the submit was accepted. Reloading the info goes through
                // showIdentifyStatus, which switches the button to the under-review state.
                if ("1".equals(obj)) {
                    loadData(requestIdentifyInfo,true);
                    showReviewDialog();
                } else if ("0".equals(obj)) {
                    ToastUtils.showShortToast(context, "提交失败");
                } else {
                    ToastUtils.showShortToast(context, "提交错误");
                    Log.e(simpleName, "提交认证资料，请求错误");
                }
            }break;
            case requestHelperInfo:{
                // The cast depends on load having returned the helper-info object for this request
                // code.
                helperInfo = (IdentifyHelperInfo) obj;
                showHelperFee();
            }break;
            case requestIdentifyInfo:{
                identifyInfo = (IdentifyInfo) obj;
                // For a rejection the reason dialog is shown, then showIdentifyStatus unlocks the
                // form for resubmitting.
                if (identifyInfo.getIdentifyStatus().equals("-2")) {
                    //拒绝返回
                    showRejectDialog();
                }
                showIdentifyStatus();

            }break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            String imgFile=result.get(0).getPath();
            if (result.get(0).isCompressed()) {
                //有压缩过的话，上传压缩过的图片
                imgFile=result.get(0).getCompressPath();
            }
            if (requestCode == requestImage1) {
                imagePath1=imgFile;
                ImageUtils.loadImage(context, ivAddImage1, imagePath1);
            } else if (requestCode == requestImage2) {
                imagePath2=imgFile;
                ImageUtils.loadImage(context, ivAddImage2, imagePath2);
            } else if (requestCode == requestImage3) {
                imagePath3=imgFile;
                ImageUtils.loadImage(context, ivAddImage3, imagePath3);
            }

        }
    }
}
