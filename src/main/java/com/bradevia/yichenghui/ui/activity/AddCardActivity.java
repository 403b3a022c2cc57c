/*
 * Screen for writing a post with text and picked images. The right title button checks the input
 * and starts the publish load; load sends the stored text and image paths through api, and
 * onLoaded reacts to the server's reply. Picked images return through onActivityResult, are
 * appended to imageList and shown again by AddImageView.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.ui.curview.AddImageView;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddCardActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.v_addimage)
    AddImageView vAddimage;


    private final int REQUEST_PUBLISH = 1;
    private final int REQUEST_PICK_IMAGE = 2;


    /**
     * Local paths of picked images, shown by AddImageView and sent as they are on publish. Picks
     * are only appended, so an image picked twice appears twice.
     */
    private List<String> imageList = new ArrayList<>();
    private String content;

    private void initView() {
        // Passes the same request code that onActivityResult checks for picker results.
        vAddimage.updateImages(imageList, true, REQUEST_PICK_IMAGE);
        titleView.setTitle("发帖子");
        titleView.getTextViewRight().setText("发布");
        titleView.getTextViewRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content = etContent.getText().toString();
                // Text or at least one image is enough. The text is not trimmed, so a post of only
                // spaces passes.
                if (TextUtils.isEmpty(content) && imageList.size() == 0) {
                    ToastUtils.showShortToast(context, "请输入内容");
                    return;
                }

                loadData(REQUEST_PUBLISH, true);
            }
        });
    }


    @Override
    public Object load(int loadIndex) throws Exception {
        if (loadIndex == REQUEST_PUBLISH) {

            // Sends content as it was read at tap time, not the field's current text.
            return api.publishCard(UserPrefs.getUserId(), content, imageList);
        }

        return super.load(loadIndex);
    }

    @Override
    public void onLoaded(int loadIndex, Object value) {
        super.onLoaded(loadIndex, value);
        if (loadIndex == REQUEST_PUBLISH) {
            String res = (String) value;
            // Only the reply "1" counts as success. Success posts event code 114 and closes the
            // screen, while any other reply keeps the draft open.
            if (res.equals("1")) {
                ToastUtils.showShortToast(context, "发布成功");
                EventBus.getDefault().post(new MessageEvent(114));
                finish();
            } else {
                ToastUtils.showShortToast(context, "发布失败");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            // Picks cancelled with a resultCode other than RESULT_OK change nothing.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                imageList.add(media.getPath());
            }
            vAddimage.updateImages(imageList, true, REQUEST_PICK_IMAGE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        // Binding has to come before initView, which uses vAddimage and etContent.
        ButterKnife.bind(this);

        initView();
    }
}
