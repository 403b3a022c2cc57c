/*
 * Renders one task row that takes either a photo or a video. The entry's type string chooses the
 * mode: "1" shows image previews and a picture dialog, and "3" shows video thumbnails and opens a
 * player screen. The static create method inflates the layout and has ButterKnife bind the fields.
 * The bind method fills the example area and the user's content area and wires their click
 * handlers. A tap on an empty content area posts an EventBus request to add media for that entry.
 * The delete button clears the content on the entry itself, so later taps see it as empty.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.DoTaskInfo;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.sever.myaudioplayer.AudioPlayerManager;
import com.bradevia.yichenghui.ui.activity.VideoPlayerActivity;
import com.bradevia.yichenghui.ui.dialog.LookPictureDialog;
import com.bradevia.yichenghui.utils.ImageUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AddVideoOrImageHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_exampleImage)
    ImageView ivExampleImage;
    @BindView(R.id.iv_playExample)
    ImageView ivPlayExample;
    @BindView(R.id.iv_addIcon)
    ImageView ivAddIcon;
    @BindView(R.id.iv_contentImage)
    ImageView ivContentImage;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_addIconName)
    TextView tvAddIconName;
    @BindView(R.id.LL_addVideo)
    LinearLayout LLAddVideo;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    private AddVideoOrImageHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static AddVideoOrImageHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_addvideo, parent, false);
        return new AddVideoOrImageHolder(view);
    }

    public void bind(final Context context, final List<DoTaskInfo> doTaskInfos, final int position) {
        // Position is shifted by one for the header row; adapter position 1 maps to list index 0.
        final DoTaskInfo doTaskInfo = doTaskInfos.get(position - 1);//去除标题
        tvTitle.setText(doTaskInfo.getTitle());
        tvIntroduce.setText(doTaskInfo.getIntroduce());
        //1为图片 3为视频
        if (doTaskInfo.getType().equals("1")) {
            // The final argument 5 is passed to the rounded-image loader as the corner value.
            ImageUtils.loadRoundedImage(context, ivExampleImage, doTaskInfo.getExample(), 5);
            ivPlayExample.setVisibility(View.GONE);
            ivExampleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the bound context to be a FragmentActivity; any other
                    // Context type throws ClassCastException on tap.
                    new LookPictureDialog().showPicture((FragmentActivity) context, doTaskInfo.getExample());//查看大图
                }
            });
            tvAddIconName.setText("添加照片");
            ivAddIcon.setImageResource(R.mipmap.icon_addpic);
            // Empty content clears any bitmap left in this view by an earlier row, and hides the
            // delete button.
            if (TextUtils.isEmpty(doTaskInfo.getContent())) {
                ivContentImage.setImageBitmap(null);
                ivDelete.setVisibility(View.GONE);
            } else {
                ImageUtils.loadRoundedImage(context, ivContentImage, doTaskInfo.getContent(), 5);
                ivDelete.setVisibility(View.VISIBLE);
            }
        } else if (doTaskInfo.getType().equals("3")) {
            ImageUtils.loadVideoThumbnail(ivExampleImage, doTaskInfo.getExample());
            ivPlayExample.setVisibility(View.VISIBLE);
            ivPlayExample.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayerManager.getInstance().stopPlayer();
                    context.startActivity(new Intent(context, VideoPlayerActivity.class).putExtra("videourl", doTaskInfo.getExample()));//播放视频，例文地址
                }
            });

            tvAddIconName.setText("拍摄视频");
            ivAddIcon.setImageResource(R.mipmap.icon_addvideo);
            if (TextUtils.isEmpty(doTaskInfo.getContent())) {
                ivContentImage.setImageBitmap(null);
                ivDelete.setVisibility(View.GONE);
            } else {
                ImageUtils.loadVideoThumbnail(ivContentImage, doTaskInfo.getContent());
                ivDelete.setVisibility(View.VISIBLE);
            }

        }
        // The content is set to null on the shared DoTaskInfo object, not only in the view. After
        // a delete, the content click below falls through to the add request.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivContentImage.setImageBitmap(null);
                doTaskInfo.setContent(null);
                ivDelete.setVisibility(View.GONE);
            }
        });

        // Audio is stopped first on every tap. A non-empty content then opens the viewer that
        // matches the type, while empty content, or a type that is neither "1" nor "3", posts the
        // add request.
        ivContentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayerManager.getInstance().stopPlayer();
                if (!TextUtils.isEmpty(doTaskInfo.getContent()) && doTaskInfo.getType().equals("1")) {
                    new LookPictureDialog().showPicture((FragmentActivity) context, doTaskInfo.getContent());//查看大图
                } else if (!TextUtils.isEmpty(doTaskInfo.getContent()) && doTaskInfo.getType().equals("3")) {
                    context.startActivity(new Intent(context, VideoPlayerActivity.class).putExtra("videourl", doTaskInfo.getContent()));//已经拍摄视频，播放视频
                } else {
                    // The adapter position, still including the header offset, is stored so that
                    // the receiver can update this row.
                    doTaskInfo.setCurPosition(position);
                    EventBus.getDefault().post(new MessageEvent(101, doTaskInfo));
                }
            }
        });
    }

}
