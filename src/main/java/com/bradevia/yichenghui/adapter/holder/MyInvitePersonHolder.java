/*
 * One holder type serves two person lists, and the bind method the adapter calls decides which.
 * bindUser shows an invited user's phone and hides the status. bindSignUpPerson shows the sign-up
 * time and a review label, and opens the detail screen on a tap. Both use the same info view,
 * whose id names a phone number, for different text.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.TaskSignUpPerson;
import com.bradevia.yichenghui.bean.UserInfo;
import com.bradevia.yichenghui.ui.activity.TaskSignUpPersonDetailInfoActivity;
import com.bradevia.yichenghui.utils.CommonUtils;
import com.bradevia.yichenghui.utils.ImageUtils;

import java.util.List;

/**
 * A person row: avatar, name and one info line. Invited users show their phone; a task's sign-up
 * persons show the sign-up time and review state and open their sign-up detail.
 */
public class MyInvitePersonHolder extends RecyclerView.ViewHolder {
    private ImageView avatarView;
    private TextView nameView, infoView, statusView;

    private MyInvitePersonHolder(View itemView) {
        super(itemView);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        infoView = (TextView) itemView.findViewById(R.id.tv_telnumber);
        statusView = (TextView) itemView.findViewById(R.id.tv_status);
    }

    public static MyInvitePersonHolder create(Context context, ViewGroup parent) {
        return new MyInvitePersonHolder(LayoutInflater.from(context).inflate(R.layout.holder_invite_person, parent, false));
    }

    public void bindUser(Context context, List<UserInfo> users, int position) {
        UserInfo user = users.get(position);
        ImageUtils.loadAvatar(context, avatarView, user.getAvatar());
        nameView.setText(user.getNicename());
        infoView.setText(user.getLoginTel());
        // Each bind sets the status visibility itself, so the view never keeps the state of an
        // earlier bind.
        statusView.setVisibility(View.GONE);
    }

    /**
     * Status "0" is waiting for review, "-1" refused, anything else accepted. The status is passed
     * on as the detail screen's type.
     */
    public void bindSignUpPerson(final Context context, List<TaskSignUpPerson> persons, int position) {
        final TaskSignUpPerson person = persons.get(position);
        ImageUtils.loadAvatar(context, avatarView, person.getAvatar());
        nameView.setText(person.getNicename());
        infoView.setText("报名时间：" + CommonUtils.formatShortDateTime(person.getAadTime()));
        String status = person.getStatus();
        statusView.setVisibility(View.VISIBLE);
        if (status.equals("0")) {
            statusView.setText("待审核");
        } else if (status.equals("-1")) {
            statusView.setText("已拒绝");
        } else {
            statusView.setText("已通过");
        }
        // The listener captures this bind's person and replaces any earlier one. The task id it
        // passes on is the one getSignUpPersons in YichenhuiApi fills into every person.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskSignUpPersonDetailInfoActivity.start(context, person.getTaskId(), person.getUid(), person.getStatus());
            }
        });
    }
}
