/*
 * Shows one editable row of a task form, a title plus an EditText whose text is written back into
 * the matching DoTaskInfo as the user types. create inflates the row layout and the private
 * constructor finds both views once. bindContent fills them from the list and swaps in a fresh
 * TextWatcher tied to that row's DoTaskInfo. The watcher field is the state kept between binds, so
 * each bind can detach the listener it added the time before.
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
import com.bradevia.yichenghui.bean.DoTaskInfo;

import java.util.List;

public class AddContentHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private EditText contentView;
    /**
     * Listener added by the latest bindContent call; null before the first bind.
     */
    private TextWatcher watcher;

    private AddContentHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        contentView = (EditText) itemView.findViewById(R.id.et_content);
    }

    public static AddContentHolder create(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.holder_addcontent, parent, false);
        return new AddContentHolder(itemView);
    }

    public void bindContent(List<DoTaskInfo> doTaskInfos, int position) {
        // position is shifted down by one, so adapter position 1 reads list element 0; position 0
        // must not reach here, as get(-1) throws.
        final DoTaskInfo info = doTaskInfos.get(position - 1);
        // The watcher of the row this holder showed before goes first, so it gets no later text.
        contentView.removeTextChangedListener(watcher);
        titleView.setText(info.getTitle());
        String content = info.getContent();
        // When content is null, the EditText is emptied of the earlier row's text.
        if (content != null) {
            contentView.setText(content);
            // Stores back the text as the EditText holds it, so the bean matches what is shown.
            info.setContent(contentView.getText().toString());
        } else {
            contentView.setText(null);
        }
        // Captures this row's info, so typing after a rebind updates only the row now shown.
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = null;
                if (s != null) {
                    content = s.toString();
                }
                info.setContent(content);
            }
        };
        // Added only after setText, so the text set while binding does not fire it.
        contentView.addTextChangedListener(watcher);
    }
}
