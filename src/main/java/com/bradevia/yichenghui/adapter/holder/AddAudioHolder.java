/*
 * Renders one audio-task row: a title, an introduction, an example clip and, once recorded, the
 * user's own clip. The static create method inflates the row layout, and the private constructor
 * has ButterKnife fill the annotated view fields. The bind method fills those views from the list
 * entry and wires the add button. When that button is tapped, the row asks its listeners through
 * EventBus to add audio for that entry.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.DoTaskInfo;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.sever.myaudioplayer.AudioPlayer;
import com.bradevia.yichenghui.sever.myaudioplayer.AudioPlayerManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AddAudioHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.v_play)
    AudioPlayer vPlay;
    @BindView(R.id.iv_addAudio)
    ImageView ivAddAudio;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.v_example)
    AudioPlayer vExample;

    private AddAudioHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static AddAudioHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_addaudio, parent, false);
        return new AddAudioHolder(view);
    }

    /**
     * Adapter rows are offset by one header row, so adapter position 3 reads list index 2.
     * Position 0 must not be passed, or get(-1) throws.
     */
    public void bind(final Context context, final List<DoTaskInfo> doTaskInfos, final int position) {
        final DoTaskInfo doTaskInfo = doTaskInfos.get(position - 1);//去除标题
        tvTitle.setText(doTaskInfo.getTitle());
        tvIntroduce.setText(doTaskInfo.getIntroduce());
        vExample.setUrl(doTaskInfo.getExample());
        // An empty or null content string means nothing has been recorded yet, so the player for
        // the user's own clip is hidden.
        if (TextUtils.isEmpty(doTaskInfo.getContent())) {
            vPlay.setVisibility(View.GONE);
        } else {
            vPlay.setVisibility(View.VISIBLE);
            vPlay.setUrl(doTaskInfo.getContent());
        }
        ivAddAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is stored on the entry so that the event's receiver can
                // tell which row to update.
                doTaskInfo.setCurPosition(position);
                EventBus.getDefault().post(new MessageEvent(101, doTaskInfo));
                // Any clip that is playing is stopped before the add flow takes over.
                AudioPlayerManager.getInstance().stopPlayer();
            }
        });
    }

}
