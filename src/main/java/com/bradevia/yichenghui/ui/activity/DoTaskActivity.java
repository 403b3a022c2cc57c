/*
 * Lets the user fill in each item of a task with an image, an audio recording or a video, then
 * uploads the items one at a time and commits the task. onCreate registers on EventBus and loads
 * the item list under request code 1. Event 101 picks the media source for a row, and both gallery
 * results and event 103 write a content path into taskList at currentPosition - 1. Tapping commit
 * checks that every item has content, shows UpLoadDialog and chains request 2 once per item, then
 * request 3. All requests go through load and onLoaded, and the recording permission is asked
 * under code 7.
 */
package com.bradevia.yichenghui.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.adapter.TaskInfoAdapter;
import com.bradevia.yichenghui.bean.DoTaskInfo;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.ui.dialog.CenterDialog;
import com.bradevia.yichenghui.ui.dialog.RecordDialog;
import com.bradevia.yichenghui.ui.dialog.UpLoadDialog;
import com.bradevia.yichenghui.utils.AppSettingsUtils;
import com.bradevia.yichenghui.utils.PictureSelectorUtils;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class DoTaskActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    /**
     * Checked before RecordDialog is shown; it is requested under code 7 in both the event handler
     * and onPermissionsDenied.
     */
    private final String recordPermission=Manifest.permission.RECORD_AUDIO;

    @BindView(R.id.rv_recycleview)
    PullRecyclerView rvRecycleview;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Replaced by the server's list when request 1 loads. Indexed by uploadIndex during upload and
     * by currentPosition - 1 while items are filled.
     */
    private List<DoTaskInfo> taskList;

    private TaskInfoAdapter adapter;

    /**
     * Row position of the item being filled, set by event 101. Row n + 1 holds list item n, so 0
     * means no item and onActivityResult ignores the pick.
     */
    private int currentPosition;

    private String taskId;

    private UpLoadDialog uploadDialog;

    /**
     * Next item for request 2. It advances only on a "1" answer and is reset to 0 after request 3,
     * so after a failed upload the next commit tap starts again at the failed item.
     */
    private int uploadIndex;

    /**
     * A missing taskIntroduce extra becomes an empty string before it reaches the adapter. The
     * adapter starts on an empty list that request 1 replaces.
     */
    private void initData() {
        taskId = getIntent().getStringExtra("taskId");
        String taskIntroduce = getIntent().getStringExtra("taskIntroduce");
        if (taskIntroduce == null) taskIntroduce = "";
        taskList = new ArrayList<>();
        adapter = new TaskInfoAdapter(context, taskIntroduce, taskList);
        rvRecycleview.setup(null, new LinearLayoutManager(context), adapter);
        loadData(1, true);
    }

    /**
     * taskId is read by all three requests; taskIntroduce only reaches the adapter.
     */
    public static void start(Context context, String taskId, String taskIntroduce) {
        context.startActivity(new Intent(context, DoTaskActivity.class)
                .putExtra("taskId", taskId)
                .putExtra("taskIntroduce", taskIntroduce));
    }

    /**
     * The tag recordDialog lets onDestroy find the dialog and dismiss it.
     */
    private void showRecordDialog(){
        RecordDialog recordDialog=new RecordDialog();
        recordDialog.show(getSupportFragmentManager(),"recordDialog");
    }

    /**
     * Request codes: 1 loads the task items, 2 uploads the item at uploadIndex, 3 commits the
     * task. Each result comes back in onLoaded under the same code.
     */
    @Override
    public Object load(int requestCode) throws Exception {
        switch (requestCode) {
            case 1:
                return api.getTaskInfo(UserPrefs.getUserId(), taskId);
            case 2:
                return api.uploadTaskItem(UserPrefs.getUserId(), taskId, taskList.get(uploadIndex).getId(), taskList.get(uploadIndex).getContent());
            case 3:
                return api.commitTask(UserPrefs.getUserId(), taskId);
            default:
                return super.load(requestCode);
        }
    }

    /**
     * When loading the items fails, the commit button is relabelled 不需要提交, made unclickable and
     * greyed, and the load cover is removed by hand. Failures of requests 2 and 3 go to the base
     * class.
     */
    @Override
    public void onLoadFailed(int requestCode, int errorCode, Object value) {
        switch (requestCode) {
            case 1:
                tvCommit.setText("不需要提交");
                tvCommit.setClickable(false);
                tvCommit.setBackground(getResources().getDrawable(R.drawable.corner20_gray));
                removeLoadCover();
                break;
            default:
                super.onLoadFailed(requestCode, errorCode, value);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoaded(int requestCode, Object value) {
        super.onLoaded(requestCode, value);
        switch (requestCode) {
            case 1:
                // Later uploads index into this new list, not into the one the adapter was built
                // with.
                taskList = (List<DoTaskInfo>) value;
                adapter.setTaskInfos(taskList);
                rvRecycleview.finishLoading();
                break;
            case 2:
                if (value.equals("1")) {
                    // upload the next item, or commit the task once all items are uploaded
                    uploadIndex++;
                    // With three items and answers of 1, 1, 1, uploadIndex goes 1, 2, 3. At 3 the
                    // size check fails and request 3 is sent.
                    uploadDialog.setCount(uploadIndex);
                    if (uploadIndex < taskList.size()) {
                        loadData(2, false);
                    } else {
                        loadData(3, false);
                    }
                } else {
                    // uploadIndex is not advanced. The message numbers the item from 1, so index 0
                    // shows as 第1个.
                    ToastUtils.showShortToast(context, "上传的第" + (uploadIndex + 1) + "个文件失败，请重新选择");
                }
                break;
            case 3:
                // Every item is sent again on the next commit tap.
                uploadIndex = 0;
                // "1" posts event 105 and finishes the screen. "0" closes the dialog. Any other
                // answer leaves the dialog open with only a toast.
                if (value.equals("1")) {
                    uploadDialog.setButtonText("上传完成");
                    ToastUtils.showShortToast(context, "上传完成");
                    EventBus.getDefault().post(new MessageEvent(105));
                    finish();
                } else if (value.equals("0")) {
                    uploadDialog.dismiss();
                    ToastUtils.showShortToast(context, "信息不完整");
                } else {
                    ToastUtils.showShortToast(context, "上传失败了，返回后重新打开试试");

                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only code 7, the recording permission, leads to the recording dialog.
        if (requestCode==7){
            showRecordDialog();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // If the permission was denied permanently, a dialog offers the app settings. Otherwise
        // the request is repeated under code 7.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new CenterDialog(DoTaskActivity.this, false)
                    .withTitle("警告")
                    .withMessage("需要录音权限，否则无法录制音频")
                    .withFirstButton("去开启", new CenterDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(CenterDialog dialog) {
                            AppSettingsUtils.openAppSettings(DoTaskActivity.this);
                            dialog.dismiss();
                        }
                    }).withSecondButton("取消", new CenterDialog.OnButtonClickListener() {
                @Override
                public void onClick(CenterDialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            EasyPermissions.requestPermissions(DoTaskActivity.this, "需要录音的权限",
                    7, recordPermission);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(MessageEvent messageEvent) {
        // Event 101 carries a DoTaskInfo. Type 1 opens the image gallery (code 100), type 2
        // records audio once the permission is held, and type 3 opens the video gallery (code
        // 102). Any other type still sets currentPosition but opens nothing.
        switch (messageEvent.getEventid()) {
            case 101:
                String type = ((DoTaskInfo) messageEvent.getData()).getType();
                currentPosition = (((DoTaskInfo) messageEvent.getData()).getCurPosition());
                if (type.equals("1")) {
                    PictureSelectorUtils.openImageGallery(this, 100);
                } else if (type.equals("2")) {
                    if (EasyPermissions.hasPermissions(context, recordPermission)){
                        showRecordDialog();
                    }else {
                        EasyPermissions.requestPermissions(DoTaskActivity.this, "需要录音的权限",
                                7, recordPermission);
                    }
                } else if (type.equals("3")) {
                    PictureSelectorUtils.openVideoGallery(this, 102);
                }
                break;
            case 103:
                String audio = (String) messageEvent.getData();
                // Event 103 carries an audio path. It uses the same position-to-index shift as
                // onActivityResult, so the row that changes is currentPosition while the list
                // index is one lower.
                taskList.get(currentPosition - 1).setContent(audio);
                rvRecycleview.getBaseAdapter().notifyItemChanged(currentPosition);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and position 0 are ignored before the selection is read.
        if (resultCode != Activity.RESULT_OK) return;
        if(currentPosition==0){
            return;
        }
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        // Only the first selected file is used; get(0) needs at least one selection.
        String content = selectList.get(0).getPath();
        // The path is stored only for the image and video gallery codes.
        if (requestCode == 100 || requestCode == 102) {
            taskList.get(currentPosition - 1).setContent(content);
            rvRecycleview.getBaseAdapter().notifyItemChanged(currentPosition);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_signuptask, true);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events 101 and 103 arrive only while
        // the screen exists.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A recording dialog that is still attached is dismissed together with the screen.
        if(getSupportFragmentManager().findFragmentByTag("recordDialog")!=null){
            RecordDialog recordDialog=(RecordDialog)getSupportFragmentManager().findFragmentByTag("recordDialog");
            recordDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        boolean flag = true;
        // The loop stops at the first item whose content is empty.
        for (int i = 0; i < taskList.size() && flag; i++) {
            if (TextUtils.isEmpty(taskList.get(i).getContent())) flag = false;
        }
        if (flag) {
            // A new dialog is made on each tap and given the item count as totalNum.
            uploadDialog = new UpLoadDialog();
            Bundle args = new Bundle();
            args.putInt("totalNum", taskList.size());
            uploadDialog.setArguments(args);
            uploadDialog.show(getSupportFragmentManager(), "upLoadDialog");
            // Uploading starts at the current uploadIndex: 0 on the first tap, or the failed item
            // after an error. Sent after show, so the dialog's views exist when the answer comes.
            loadData(2, false);
        } else {
            ToastUtils.showShortToast(context, "资料未填写完整");
        }
    }
}
