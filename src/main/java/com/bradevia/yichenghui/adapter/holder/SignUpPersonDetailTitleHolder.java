/*
 * Fills the header row of a participant's sign-up detail from a TaskSignUpDetail, the same object
 * the question rows read. create inflates the header layout. bindTitle loads the avatar through
 * ImageUtils and sets the name, phone and formatted sign-up time, each after a fixed label.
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
import com.bradevia.yichenghui.bean.TaskSignUpDetail;
import com.bradevia.yichenghui.utils.CommonUtils;
import com.bradevia.yichenghui.utils.ImageUtils;

/**
 * Header of a participant's sign-up detail: avatar, name, phone and sign-up time.
 */
public class SignUpPersonDetailTitleHolder extends RecyclerView.ViewHolder {
    private ImageView avatarView;
    private TextView nameView, telView, dateView;

    private SignUpPersonDetailTitleHolder(View itemView) {
        super(itemView);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        telView = (TextView) itemView.findViewById(R.id.tv_telnumber);
        dateView = (TextView) itemView.findViewById(R.id.tv_date);
    }

    public static SignUpPersonDetailTitleHolder create(Context context, ViewGroup parent) {
        return new SignUpPersonDetailTitleHolder(LayoutInflater.from(context).inflate(R.layout.holder_signup_detail_title, parent, false));
    }

    public void bindTitle(Context context, TaskSignUpDetail detail) {
        ImageUtils.loadAvatar(context, avatarView, detail.getAvatar());
        nameView.setText(detail.getNicename());
        // A null phone is shown as an empty string after the label, instead of the text "null"
        // that string concatenation would produce.
        telView.setText("电话：" + (detail.getLogin() == null ? "" : detail.getLogin()));
        // The time is formatted by CommonUtils.formatShortDateTime, the same as the sign-up time
        // in the person list rows.
        dateView.setText("报名时间：" + CommonUtils.formatShortDateTime(detail.getCanyu_time()));
    }
}
