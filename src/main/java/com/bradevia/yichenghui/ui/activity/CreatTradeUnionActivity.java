/*
 * Collects an application to create a union: a cropped avatar image, title, introduction, contact
 * fields, a recorded video of at most 10 seconds, and agreement to terms. On start it fetches any
 * earlier application from the user. A user who is already a leader is sent away with event 109.
 * Otherwise the earlier data is shown, along with a dialog when the application is pending or
 * rejected. The title-bar button runs checkInput, which validates the form and stores it in
 * fields, then sends the create request. load turns each request code into an api call and
 * onLoaded handles the reply. The picked image and video paths arrive through onActivityResult,
 * and camera permission goes through EasyPermissions before recording.
 */
package com.bradevia.yichenghui.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.CreateTrade;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.ui.dialog.CenterDialog;
import com.bradevia.yichenghui.utils.AppSettingsUtils;
import com.bradevia.yichenghui.utils.ImageUtils;
import com.bradevia.yichenghui.utils.PictureSelectorUtils;
import com.bradevia.yichenghui.utils.SystemUtil;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class CreatTradeUnionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    @BindView(R.id.iv_addIcon)
    ImageView ivAddIcon;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_introduce)
    EditText etIntroduce;
    @BindView(R.id.et_contactPerson)
    EditText etContactPerson;
    @BindView(R.id.et_contactTel)
    EditText etContactTel;
    @BindView(R.id.et_contactWX)
    EditText etContactWX;
    @BindView(R.id.et_contactQQ)
    EditText etContactQQ;
    @BindView(R.id.iv_videoimage)
    ImageView ivVideoimage;
    @BindView(R.id.tv_doRecordVideo)
    TextView tvDoRecordVideo;
    @BindView(R.id.cb_rull)
    CheckBox cbRull;
    @BindView(R.id.tv_rull)
    TextView tvRull;
    /**
     * Codes for the two server requests, matched in load and onLoaded.
     */
    private final int createRequestCode = 1, detailRequestCode = 2;
    /**
     * Text fields are filled by checkInput. imagePath and videoPath are filled only by
     * onActivityResult. load sends all of them.
     */
    private String imagePath, title, introduce, contactPerson, contactTel, contactWX, contactQQ, videoPath;
    private CreateTrade trade;
    /**
     * Mirrors the agreement checkbox through its listener and starts as false.
     */
    private boolean agreed;
    private final String cameraPermission = Manifest.permission.CAMERA;
    /**
     * Codes for the picker and recorder results and for the permission request. videoMaxSeconds is
     * the recording limit passed to the recorder.
     */
    private final int imageRequestCode = 5, cameraPermissionRequestCode = 6, videoRequestCode = 7, videoMaxSeconds = 10;

    private void initView() {
        titleView.setTitle("创建工会");
        titleView.getTextViewRight().setText("创建");
        titleView.getTextViewRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkInput also copies the trimmed inputs into the fields that load sends,
                // so it must run before the create request.
                if (checkInput()) {
                    loadData(createRequestCode, true);
                }
            }
        });
        cbRull.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });
        String formatRequestWords = "我已阅读并同意《创建工会协议》中的内容";
        SpannableString sp = new SpannableString(formatRequestWords);
        // The span covers characters 7 to 15. The first seven characters are the lead-in, and the
        // next eight are the bracketed agreement title, so only the title is clickable.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementActivity.start(context, 8);
            }
        }, 7, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRull.setText(sp);
        // Without a LinkMovementMethod the ClickableSpan gets no taps.
        tvRull.setMovementMethod(new LinkMovementMethod());
        // Fetches any earlier application so the form can be pre-filled.
        loadData(detailRequestCode, true);
    }

    private void fillTradeInfo(CreateTrade trade) {
        // A null trade or a trade without an id means there is no earlier application, and the
        // form stays empty.
        if (trade != null && trade.getId() != null) {
            // A leader is closed out and event 109 is posted. The return keeps the form from being
            // filled.
            if (trade.isLeader()) {
                finish();
                EventBus.getDefault().post(new MessageEvent(109));
                return;
            }
            ImageUtils.loadImage(context, ivAddIcon, trade.getAvatar());
            etIntroduce.setText(trade.getContent());
            etContactPerson.setText(trade.getCompany_name());
            etContactTel.setText(trade.getCompany_phone());
            etContactWX.setText(trade.getWeixin());
            etContactQQ.setText(trade.getQq());
            etTitle.setText(trade.getName());
            // imagePath and videoPath are not set from the earlier application, so checkInput
            // still requires a newly picked image and video.
            ImageUtils.loadVideoThumbnail(ivVideoimage, trade.getLicense());
            // Reads the trade field, which onLoaded sets before calling fillTradeInfo.
            showAuditDialog();
        }
    }

    /**
     * Status "0" (pending) shows a dialog whose button closes the screen. Status "2" (rejected)
     * shows the reason and a button that only dismisses, leaving the form open for edits. Any
     * other status shows nothing. getStatus must be non-null.
     */
    private void showAuditDialog() {
        if (trade.getStatus().equals("0")) {
            new CenterDialog(context, false)
                    .withTitle("审核中")
                    .withMessage("您已提交创建资料，正在审核中……")
                    .withFirstButton("知道了", new CenterDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(CenterDialog dialog) {
                            finish();
                            dialog.dismiss();
                        }
                    }).show();
        } else if (trade.getStatus().equals("2")) {
            new CenterDialog(context, false)
                    .withTitle("审核未通过")
                    .withMessage("未通过原因：" + trade.getJj_content())
                    .withFirstButton("修改", new CenterDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(CenterDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Every text field is trimmed first, so whitespace-only input counts as empty. All six fields
     * and both media paths are required. The completeness check runs before the agreement check,
     * so only one toast appears.
     */
    private boolean checkInput() {
        title = etTitle.getText().toString().trim();
        introduce = etIntroduce.getText().toString().trim();
        contactPerson = etContactPerson.getText().toString().trim();
        contactTel = etContactTel.getText().toString().trim();
        contactQQ = etContactQQ.getText().toString().trim();
        contactWX = etContactWX.getText().toString().trim();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(introduce) || TextUtils.isEmpty(contactPerson) || TextUtils.isEmpty(contactTel)
                || TextUtils.isEmpty(contactQQ) || TextUtils.isEmpty(contactWX) || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(videoPath)) {
            ToastUtils.showShortToast(context, "信息未填写完整");
            return false;
        }
        if (!agreed) {
            ToastUtils.showShortToast(context, "需同意创建工会条款");
            return false;
        }

        return true;
    }

    @Override
    public Object load(int requestCode) throws Exception {
        if (requestCode == createRequestCode) {
            return api.createTradeUnion(UserPrefs.getUserId(), imagePath, title, introduce, contactPerson, contactTel, contactWX, contactQQ, videoPath);
        } else if (requestCode == detailRequestCode) {
            return api.getCreateTrade(UserPrefs.getUserId());
        }
        return super.load(requestCode);
    }

    @Override
    public void onLoaded(int requestCode, Object data) {
        super.onLoaded(requestCode, data);
        if (requestCode == createRequestCode) {
            if ("1".equals(data)) {
                ToastUtils.showShortToast(context, "申请成功");
            } else {
                if ("-2".equals(data)) {
                    ToastUtils.showShortToast(context, "已经存在工会");
                    EventBus.getDefault().post(new MessageEvent(109));
                } else {
                    ToastUtils.showShortToast(context, "申请失败，请重新申请");
                    return;
                }
            }
            finish();
        } else if (requestCode == detailRequestCode) {
            // trade is stored before fillTradeInfo runs, because showAuditDialog reads the field
            // rather than the argument.
            trade = (CreateTrade) data;
            fillTradeInfo(trade);
        }
    }

    @OnClick({R.id.iv_addIcon, R.id.iv_videoimage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_addIcon:
                //选择照片
                PictureSelectorUtils.openCropImageGallery(CreatTradeUnionActivity.this, imageRequestCode, 1, 1);
                break;
            case R.id.iv_videoimage:
                if (EasyPermissions.hasPermissions(context, cameraPermission)) {
                    SystemUtil.startVideoRecord(CreatTradeUnionActivity.this, videoMaxSeconds, videoRequestCode);
                } else {
                    EasyPermissions.requestPermissions(CreatTradeUnionActivity.this, "需要摄像头的权限", cameraPermissionRequestCode, cameraPermission);
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == cameraPermissionRequestCode) {
            SystemUtil.startVideoRecord(CreatTradeUnionActivity.this, videoMaxSeconds, videoRequestCode);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new CenterDialog(CreatTradeUnionActivity.this, false)
                    .withTitle("警告").withMessage("需要摄像头的权限，否则无法录制视频")
                    .withFirstButton("去开启", new CenterDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(CenterDialog dialog) {
                            dialog.dismiss();
                            AppSettingsUtils.openAppSettings(CreatTradeUnionActivity.this);
                        }
                    })
                    .withSecondButton("取消", null).show();
        } else {
            EasyPermissions.requestPermissions(this, "需要使用录制视频的权限,否则无法录制视频", cameraPermissionRequestCode, cameraPermission);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == imageRequestCode) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia media = selectList.get(0);
            // Only the first selected item is used. Its compressed path is preferred, then the
            // cropped path, then the original.
            imagePath = media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath();
            ImageUtils.loadImage(context, ivAddIcon, imagePath);
        } else if (requestCode == videoRequestCode) {
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            // If no file path can be resolved from the Uri, a fixed file under external storage is
            // used instead. The record prompt is hidden once a video is set.
            videoPath = SystemUtil.getFilePathFromUri(context, uri);
            if (videoPath == null) {
                Log.e(simpleName, "onActivityResult: 路径未获取到");
                videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yichenghui/recordvideo.mp4";
            }
            ImageUtils.loadVideoThumbnail(ivVideoimage, videoPath);
            tvDoRecordVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createtradeunion);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that EasyPermissions can call onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
