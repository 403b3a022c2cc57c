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

/**
 * Row holder for an editable task entry. Views are looked up by id, so the layout must contain
 * tv_title and et_content.
 */
public class AddContentHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private EditText contentView;

    private AddContentHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        contentView = (EditText) itemView.findViewById(R.id.et_content);
    }

    public static AddContentHolder create(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.holder_addcontent, parent, false);
        return new AddContentHolder(itemView);
    }

    /**
     * The list is read at position - 1, so the adapter's first row is something else and position
     * 0 must never reach here.
     */
    public void bindContent(List<DoTaskInfo> contents, int position) {
        final DoTaskInfo info = contents.get(position - 1);
        titleView.setText(info.getTitle());
        String content = info.getContent();
        // When content is null, the EditText keeps whatever text it already had.
        if (content != null) {
            contentView.setText(content);
            // Stores the text back exactly as the EditText holds it after setText.
            info.setContent(contentView.getText().toString());
        }
        // Every edit is copied into info so the list keeps the typed text. An emptied field stores
        // "".
        contentView.addTextChangedListener(new TextWatcher() {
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
        });
    }
}
