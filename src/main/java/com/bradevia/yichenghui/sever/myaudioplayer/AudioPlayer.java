/*
 * A small audio player view. A tap on its play icon streams the audio at url through a MediaPlayer
 * created on demand; a later tap restarts after completion, shows a toast after an error, or
 * releases the player in any other state. Every state change goes through setCurrentStatus, which
 * stores the state and lets updateUi drive the icon animation, the status and time labels, and a
 * one-second Timer. The Timer thread only posts to the Handler, which writes the elapsed time on
 * the Handler's own thread. Registering with AudioPlayerManager at playback start releases any
 * other player, and detaching from the window releases this one.
 */
package com.bradevia.yichenghui.sever.myaudioplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.AudioPlayingView;
import com.bradevia.yichenghui.utils.CommonUtils;
import com.bradevia.yichenghui.utils.ToastUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer extends FrameLayout implements View.OnClickListener {


    private final String TAG = "AudioPlayer";


    /**
     * Status codes stored in status; they are compared only for equality, so their numeric order
     * means nothing.
     */
    private final int STATE_PLAYING = 1;
    private final int STATE_PAUSED = 2;
    private final int STATE_COMPLETED = 3;
    private final int STATE_ERROR = -1;
    private final int STATE_PREPARING = 4;
    private final int STATE_BUFFERING = 5;
    private final int STATE_IDLE = 8;
    private final int STATE_PREPARED = 9;


    private AudioPlayingView audioPlayingView;
    private TextView playTimeText;
    private TextView totalTimeText;


    private Context context;

    private MediaPlayer mediaPlayer;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * True while timerTask is scheduled. This stops the same task from being scheduled twice,
     * which Timer rejects with IllegalStateException.
     */
    private boolean timerRunning;
    private String url;

    private int status;
    /**
     * Total length in milliseconds, read once when preparation finishes.
     */
    private int duration;
    private TextView statusText;

    public AudioPlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.view_audioplayer, this);
        audioPlayingView = (AudioPlayingView) view.findViewById(R.id.v_start);
        playTimeText = (TextView) view.findViewById(R.id.tv_playTime);
        totalTimeText = (TextView) view.findViewById(R.id.tv_totleTime);
        statusText = (TextView) view.findViewById(R.id.tv_status);

        audioPlayingView.setOnClickListener(this);
        // Starts idle, so the time labels are blank and the animation is stopped before any url
        // plays.
        setCurrentStatus(STATE_IDLE);

    }


    /**
     * 根据播放状态更新UI
     */
    private void updateUi(int status) {
        // Runs only through setCurrentStatus, so status already holds the new value when it runs,
        // and the timer task reads that value.
        switch (status) {
            // 正在缓冲
            case STATE_BUFFERING:
                statusText.setText("加载中…");
                audioPlayingView.stop();
                break;
            // 准备中
            case STATE_PREPARING:
                statusText.setText("加载中…");
                playTimeText.setText("");
                totalTimeText.setText("");
                audioPlayingView.stop();
                break;
            // 播放中
            case STATE_PLAYING:
                audioPlayingView.start();
                statusText.setText("");
                // Playing follows preparation or a restart after completion. Completion stopped
                // and dropped the timer, so startTimer builds a new Timer here.
                startTimer();
                break;
            // 暂停
            case STATE_PAUSED:
                audioPlayingView.stop();
                break;
            // 完成
            case STATE_COMPLETED:
                statusText.setText("");
                stopTimer();
                audioPlayingView.stop();
                break;
            // 错误
            case STATE_ERROR:
                statusText.setText("源文件错误");
                audioPlayingView.stop();
                break;
            // 播放结束或暂停
            case STATE_IDLE:
                audioPlayingView.stop();
                playTimeText.setText("");
                totalTimeText.setText("");
                stopTimer();
                break;
            case STATE_PREPARED:
                statusText.setText("");
                duration = getDurtion();
                // formatDuration gets whole seconds through integer division; e.g. a 125400 ms
                // track passes 125.
                totalTimeText.setText(CommonUtils.formatDuration(duration / 1000));
                break;
        }
    }


    /**
     * 开始播放
     */
    private void startPlayback() {
        // Registering first releases a different player that may be playing, before this one
        // creates its own MediaPlayer.
        AudioPlayerManager.getInstance().setPlayer(this);
        createPlayer();

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse(url));
            setCurrentStatus(STATE_PREPARING);
            // Preparation runs asynchronously and onPrepared carries on from there, so this method
            // returns while status is still preparing.
            mediaPlayer.prepareAsync();
            return;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
        }
        // Reached when the url can't be set as a data source. mediaPlayer stays assigned, so the
        // next tap takes the error branch and shows a toast instead of trying again.
        setCurrentStatus(STATE_ERROR);
    }

    /**
     * 创建MediaPlayer并设置监听器
     */
    private void createPlayer() {
        mediaPlayer = new MediaPlayer();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Prepared is set first so the duration is read and shown before start moves the
                // player into playing.
                setCurrentStatus(STATE_PREPARED);

                mediaPlayer.start();

                setCurrentStatus(STATE_PLAYING);
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                setCurrentStatus(STATE_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // release sets status to idle and nulls mediaPlayer, so the next tap starts a
                // fresh attempt while the error text stays. Returning true tells MediaPlayer the
                // error was handled, so the completion listener is not also called.
                setCurrentStatus(STATE_ERROR);
                release();
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
    }


    /**
     * Created without a Looper argument, so it is bound to the thread that builds the view, and
     * updates posted from the Timer thread run there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Elapsed whole seconds followed by a slash that leads into the total label; e.g.
                // 65300 ms shows formatDuration(65) plus "/".
                playTimeText.setText(CommonUtils.formatDuration(getCurpositon() / 1000) + "/");
            }
        }


    };

    private void startTimer() {
        if (null == this.timer) {
            this.timer = new Timer();
        }

        if (this.timerRunning) {
            return;
        }

        if (this.timerTask == null) {
            this.timerTask = new TimerTask() {
                public void run() {
                    // Runs on the Timer thread once a second from the start. Ticks outside playing
                    // post nothing, so the label keeps its last value.
                    if (status == STATE_PLAYING) {
                        handler.sendEmptyMessage(0);
                    }
                }
            };
        }

        this.timer.schedule(this.timerTask, 0L, 1000L);
        this.timerRunning = true;
    }

    private void stopTimer() {
        if (this.timer != null) {
            if (this.timerRunning) {
                // A cancelled Timer can't schedule again, so timer and task are both dropped and
                // startTimer builds new ones.
                this.timer.cancel();
                this.timer = null;
                this.timerTask = null;
            }
        }

        this.timerRunning = false;
    }

    private int getCurpositon() {
        // Other states report zero instead of asking the player for its position.
        if ((this.status == STATE_PLAYING) || (this.status == STATE_PAUSED)) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Called only from the prepared branch of updateUi, while mediaPlayer is set and prepared.
     */
    private int getDurtion() {
        return mediaPlayer.getDuration();
    }

    private void setCurrentStatus(int status) {
        this.status = status;
        updateUi(this.status);
    }


    /**
     * 释放
     */
    public void release() {
        // Returns at once when there is no player, so later calls from the manager, the error
        // listener or detach do nothing after the first one.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.release();
        // The idle update stops the timer and clears the time labels before the reference is
        // dropped.
        setCurrentStatus(STATE_IDLE);
        mediaPlayer = null;
    }


    @Override
    public void onClick(View v) {
        // Taps do nothing until setUrl has given a non-empty url.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (mediaPlayer == null) {
            startPlayback();
        } else {

            switch (status) {
                case STATE_ERROR:
                    ToastUtils.showShortToast(getContext(), "文件损坏");
                    break;
                case STATE_COMPLETED:
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    setCurrentStatus(STATE_PLAYING);
                    break;

                // Any other state, including playing, preparing and buffering, releases the
                // player. So a tap stops playback, and the next tap prepares the url again from
                // the beginning.
                default:
                    release();
                    break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
