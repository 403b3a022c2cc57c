/*
 * A non-cancelable DialogFragment that shows upload progress as count/total and posts the current
 * count on the event bus when it closes. totalNum comes from the "totalNum" argument read in
 * onCreateView, so arguments must be set before the dialog is shown. setCount and setButtonText
 * can be called at any time and only touch the views while they are bound. Each dismiss call,
 * including the one from the button, posts MessageEvent 104 with count.
 */
package com.bradevia.yichenghui.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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

import org.greenrobot.eventbus.EventBus;

public class UpLoadDialog extends DialogFragment {
    Unbinder unbinder;
    @BindView(R.id.tv_time)
    TextView tvNum;
    @BindView(R.id.btn_start)
    Button btnStart;

    private int totalNum;
    /**
     * Last progress value passed to setCount; it is kept while the views are absent and is sent in
     * the closing event.
     */
    private int count;


    /**
     * Shows the count while the views are bound; once the dialog is closed (uploads go on) only the
     * count is kept. Example: count 3, totalNum 10 shows "3/10".
     */
    public void setCount(int count) {
        this.count = count;
        if (tvNum != null)
            tvNum.setText(count+"/"+totalNum);
    }

    /**
     * Does nothing while btnStart is unbound, and the text is not stored. onCreateView resets the
     * label to 取消 in any case.
     */
    public void setButtonText(String text){
        if (btnStart != null)
            btnStart.setText(text);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.dialog_recordaudio, null);
        unbinder = ButterKnife.bind(this, v);
        // getArguments() must be non-null here, since totalNum has no other source.
        totalNum = getArguments().getInt("totalNum");
        btnStart.setText("取消");
        tvNum.setText(count+"/"+totalNum);
        // Back presses and outside touches do not close the dialog; only the button or a dismiss
        // call does.
        setCancelable(false);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_start)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The event is posted before super.dismiss, with code 104 and the count as it stands at
        // closing.
        EventBus.getDefault().post(new MessageEvent(104, count));
        super.dismiss();
    }
}
