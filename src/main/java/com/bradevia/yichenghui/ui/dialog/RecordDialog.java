/*
 * A dialog that cannot be cancelled and records voice into an MP3 file under the external storage
 * directory. The one button toggles. The first press creates the directory and a file named by the
 * time, starts MP3Recorder and starts a Timer that ticks each second. Each tick, on the Timer's
 * thread, counts a second, formats the text and sends message 10 to the Handler, which writes the
 * text into tvTime. The second press stops both, posts the file path on the default EventBus as
 * MessageEvent code 103, and dismisses the dialog. dismiss and onDestroyView stop a running
 * recorder and timer.
 */
package com.bradevia.yichenghui.ui.dialog;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.utils.CommonUtils;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.czt.mp3recorder.MP3Recorder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录制语音的对话框, 基于MP3Recorder 和 Handler 实现
 *
 */
public class RecordDialog extends DialogFragment {
    Unbinder unbinder;
    private String recordDir;
    private File outputFile;
    /**
     * Set on the first press and cleared again only when starting the recorder fails.
     */
    private boolean recording;

    /**
     * The Timer thread must not touch views, so it sends message 10 here and the Handler sets the
     * text on its own looper's thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                tvTime.setText(timeText);
            }
            // Returning false also lets the Handler's own handleMessage run.
            return false;
        }
    });

    /**
     * seconds counts timer ticks; timeText is written on the Timer thread and read when message 10
     * is handled.
     */
    private int seconds;
    private String timeText;
    private Timer timer;
    private MP3Recorder recorder;


    @Override
    public void dismiss() {
        // recorder is non-null only between a successful start and a stop, which is when a timer
        // exists too.
        if (recorder != null) {
            recorder.stop();
            recorder = null;
            timer.cancel();
        }
        super.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_recordaudio, null);
        unbinder = ButterKnife.bind(this, view);
        tvTitle.setText("录制语音");
        btnStart.setText("开始录音");
        // Every recording goes into the fixed record folder under the external storage path.
        recordDir = Environment.getExternalStorageDirectory().getPath() + "/yichenghui/record";
        // Back presses and outside touches do not close the dialog, so it ends through the button.
        setCancelable(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recording stops with the view, so no tick reaches the unbound time text.
        if (recorder != null) {
            recorder.stop();
            recorder = null;
            timer.cancel();
        }
        // Ticks already queued are dropped, so none reaches tvTime after the views are unbound.
        handler.removeMessages(10);
        unbinder.unbind();
    }

    @OnClick(R.id.btn_start)
    public void onViewClicked() {
        if (!recording) {
            recording = true;
            btnStart.setText("完成");

            File dir = new File(recordDir);
            // The file is named by the current time in milliseconds with a .mp3 extension, which
            // keeps names unique across presses.
            outputFile = new File(dir, System.currentTimeMillis() + ".mp3");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            recorder = new MP3Recorder(outputFile);
            try {
                recorder.start();
            } catch (IOException e) {
                e.printStackTrace();
                // Nothing is recorded: the button offers the start again and no timer runs.
                recording = false;
                recorder = null;
                btnStart.setText("开始录音");
                ToastUtils.showShortToast(getContext(), "录音失败");
                return;
            }
            // 开始计时
            timer = new Timer();
            // The first tick comes one second after the start and sets seconds to 1, and later
            // ticks follow every second.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    seconds++;
                    timeText = CommonUtils.formatDuration(seconds);
                    handler.sendEmptyMessage(10);
                }
            }, 1000, 1000);

        } else {
            // The second press: stopping the recorder and timer ends the file and the counting
            // before the path is published.
            recorder.stop();
            timer.cancel();
            // 完成录制将音频文件地址发出
            EventBus.getDefault().post(new MessageEvent(103, outputFile.getAbsolutePath()));
            Log.e("RecordDialog", "onViewClicked: " + outputFile.getAbsolutePath());
            dismiss();
        }
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_start)
    Button btnStart;

}
