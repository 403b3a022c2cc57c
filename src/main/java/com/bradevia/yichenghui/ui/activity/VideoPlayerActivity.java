/*
 * Plays one video in GSYVideoPlayer from the URL in the "videourl" intent extra. onCreate reads
 * the URL, and initPlayer sets up a cover image, title, back button and touch gestures, then
 * starts playback. The fullscreen button rotates the screen through OrientationUtils instead of
 * opening a separate full-screen view. Back first returns from landscape, and the player follows
 * the activity's pause and resume. All videos and the orientation listener are released on
 * destroy.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoPlayerActivity extends AppCompatActivity {

    StandardGSYVideoPlayer player;

    OrientationUtils orientationUtils;
    private String videoUrl;


    private void initPlayer() {
        player = (StandardGSYVideoPlayer) findViewById(R.id.video_player);
        // With no URL only a toast appears, and orientationUtils stays null, which the null checks
        // in onBackPressed and onDestroy allow for. player is still looked up first, so onPause
        // and onResume can call it.
        if (videoUrl == null) {
            ToastUtils.showLongToast(this, "播放地址出错了");
            return;
        }

        player.setUp(videoUrl, true, "视频");
        //设置封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        player.setThumbImageView(imageView);

        //显示标题
        player.getTitleTextView().setVisibility(View.VISIBLE);

        //显示返回按键
        player.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, player);

        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        //是否可以滑动调整
        player.setIsTouchWiget(true);

        //设置返回按键功能
        player.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayerActivity.this.onBackPressed();
            }
        });

        //开始播放
        player.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null
                && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ) {
            player.getFullscreenButton().performClick();
            return;
        }
        //移除回调
        player.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);

        videoUrl = getIntent().getStringExtra("videourl");
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseAllVideos is static and frees every GSY player, not only this one.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onVideoResume();
    }
}
