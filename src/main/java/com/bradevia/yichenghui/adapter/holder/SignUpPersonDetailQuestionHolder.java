/*
 * Shows one question and its answer from a participant's sign-up detail. It shares a list with
 * SignUpPersonDetailTitleHolder, which binds the same TaskSignUpDetail in row 0. This holder takes
 * the rows after it and reads the detail's question list offset by one.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.TaskSignUpDetail;
import com.bradevia.yichenghui.bean.TaskSignUpInfo;

/**
 * One sign-up question with the participant's answer, read-only.
 */
public class SignUpPersonDetailQuestionHolder extends RecyclerView.ViewHolder {
    private TextView questionView, answerView;

    private SignUpPersonDetailQuestionHolder(View itemView) {
        super(itemView);
        questionView = (TextView) itemView.findViewById(R.id.tv_title);
        answerView = (TextView) itemView.findViewById(R.id.tv_content);
    }

    public static SignUpPersonDetailQuestionHolder create(Context context, ViewGroup parent) {
        return new SignUpPersonDetailQuestionHolder(LayoutInflater.from(context).inflate(R.layout.holder_signup_detail_question, parent, false));
    }

    /**
     * Row 0 is the title row, so position n shows list entry n - 1.
     */
    public void bindQuestion(Context context, TaskSignUpDetail detail, int position) {
        TaskSignUpInfo info = detail.getList().get(position - 1);
        // The shown number is the adapter position itself, so numbering starts at 1. For example,
        // position 1 shows list entry 0 as "1", a separator, then its title.
        questionView.setText(position + "、" + info.getQuestionTitle());
        answerView.setText(info.getAnswer());
    }
}
