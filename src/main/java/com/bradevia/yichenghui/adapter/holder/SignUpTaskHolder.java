/*
 * Shows one sign-up question with an editable answer and copies each edit back into the bound
 * TaskSignUpInfo, so the list itself ends up holding the answers. create inflates the row, and
 * bind is called for each position; bind swaps the holder's single TextWatcher so only the current
 * item receives edits.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.TaskSignUpInfo;

import java.util.List;

public class SignUpTaskHolder extends RecyclerView.ViewHolder {

    private EditText answerView;
    private TextView titleView;
    /**
     * The watcher attached for the current binding, kept so that the next bind can detach it.
     */
    private TextWatcher answerWatcher;

    public SignUpTaskHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        answerView = (EditText) itemView.findViewById(R.id.et_content);

    }

    public static SignUpTaskHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_signuptask, parent, false);
        return new SignUpTaskHolder(view);
    }


    public void bind(final List<TaskSignUpInfo> infos, int pos) {
        final TaskSignUpInfo info = infos.get(pos);
        titleView.setText(info.getQuestionTitle());
        // A recycled holder must not keep writing into the previously bound item
        if (answerWatcher != null) {
            answerView.removeTextChangedListener(answerWatcher);
        }
        // The field is filled before the new watcher is added, so this setText does not call
        // setAnswer on the item it was read from.
        answerView.setText(info.getAnswer());
        answerWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Stores the whole current text on every change, e.g. typing "ab" writes "a" and
                // then "ab".
                info.setAnswer(s.toString());
            }
        };
        answerView.addTextChangedListener(answerWatcher);

    }
}
