/*
 * Shows the user's avatar and nickname from UserPrefs and lets the user edit both. The edit button
 * toggles edit mode, and the avatar opens a cropping gallery only while editing. Leaving edit mode
 * checks the name and, when the avatar or the name changed, sends updateUserInfo under request
 * code 2. A "1" answer posts event 115 on EventBus.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.utils.ImageUtils;
import com.bradevia.yichenghui.utils.PictureSelectorUtils;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditMyInfoActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.btn_edit)
    Button btnEdit;
    @BindView(R.id.et_name)
    EditText etName;

    /**
     * Flipped on each tap of the edit button. True means the name field is editable and avatar
     * taps open the gallery.
     */
    private boolean editing;

    /**
     * Set only by an avatar pick. While it stays null it is passed as null to updateUserInfo.
     */
    private String avatarPath;

    /**
     * Written by validateNickname just before request 2 reads it in load.
     */
    private String nickname;

    private final int avatarRequestCode=1;
    private final int editRequestCode=2;

    private void initView() {
        titleView.setTitle("个人信息");
        ImageUtils.loadRoundedImage(context,ivAvatar,UserPrefs.getAvatar(),5);
        etName.setText(UserPrefs.getUserNicename());
    }

    private void setEditMode(boolean edit) {
        if (edit) {
            // Focus has to be enabled before requestFocus can take it. The cursor is placed at the
            // end of the current name.
            etName.setFocusableInTouchMode(true);
            etName.setFocusable(true);
            etName.requestFocus();
            etName.setTextColor(getResources().getColor(R.color.colorBlack_lighttext));
            etName.setSelection(etName.getText().length());
            btnEdit.setText("完成");
        } else {
            // An empty name stays in edit mode, so the next tap on 完成 submits again.
            if (!validateNickname()){editing=true;return;}
            // Reached only when the name is not blank; the field is locked and greyed again.
            etName.setFocusable(false);
            etName.setFocusableInTouchMode(false);
            etName.setTextColor(getResources().getColor(R.color.colorGray));
            btnEdit.setText("修改");
        }
    }

    /**
     * Reads the name and fails with a toast when it is blank after trimming. The name is sent
     * untrimmed. For example, the same name with no new avatar returns true and sends nothing.
     */
    private boolean validateNickname(){
        nickname=etName.getText().toString();
        if (TextUtils.isEmpty(nickname.trim())){
            ToastUtils.showShortToast(context,"请输入姓名");
            return false;
        }
        // only submit when the avatar or the name changed
        if(avatarPath!=null || !nickname.equals(UserPrefs.getUserNicename())){
            loadData(editRequestCode,true);
        }
        return true;
    }

    @Override
    public Object load(int requestCode) throws Exception {
        if(requestCode==editRequestCode){
            return api.updateUserInfo(UserPrefs.getUserId(),nickname,avatarPath);
        }
        return super.load(requestCode);
    }

    @Override
    public void onLoaded(int requestCode, Object value) {
        super.onLoaded(requestCode, value);
        if (requestCode==editRequestCode){
            // Only "1" counts as success; any other answer shows 修改失败.
            if(value.equals("1")){
                ToastUtils.showShortToast(context,"修改成功");
                EventBus.getDefault().post(new MessageEvent(115));
            }else {
                ToastUtils.showShortToast(context,"修改失败");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked file is read in order of preference: compressed path, then cropped path, then
        // the original path.
        if (resultCode == RESULT_OK && requestCode==avatarRequestCode) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.get(0).isCompressed()) {
                avatarPath = selectList.get(0).getCompressPath();
            } else if (selectList.get(0).isCut()) {
                avatarPath = selectList.get(0).getCutPath();
            } else {
                avatarPath = selectList.get(0).getPath();
            }
            ImageUtils.loadRoundedImage(context,ivAvatar,avatarPath,5);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_info);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.btn_edit, R.id.iv_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                editing=!editing;
                setEditMode(editing);
                break;
            case R.id.iv_avatar:
                // Avatar taps outside edit mode do nothing.
                if(editing) PictureSelectorUtils.openCropImageGallery(this,avatarRequestCode,1,1);
                break;
        }
    }
}
