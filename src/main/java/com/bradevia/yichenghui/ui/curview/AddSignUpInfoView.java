/*
 * Keeps a vertical list of text-entry rows, each inflated from view_add_signup_info with an icon
 * on its right. The last row's icon adds a new row and every earlier row's icon removes its own
 * row; refreshButtons reassigns these icons after each add. The view starts with one empty row.
 * setContent fills rows from the top and adds rows as it goes, getContent collects the non-blank
 * texts in order, and setEditable hides the icons and blocks focus on the text fields.
 */
package com.bradevia.yichenghui.ui.curview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.TaskSignUpInfo;

import java.util.ArrayList;
import java.util.List;

public class AddSignUpInfoView extends LinearLayout {

    private Context context;

    public AddSignUpInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddSignUpInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Appends a full-width row, then rewires every icon so that only the new last row carries the
     * add icon.
     */
    private void addRow() {
        LinearLayout row = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_add_signup_info, null);
        addView(row,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        refreshButtons();
    }
    private void init(Context context) {
        this.context=context;
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // The divider drawable is drawn only between rows, not before the first row or after the
        // last.
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(getResources().getDrawable(R.drawable.divider_layout));
        addRow();
    }

    /**
     * Removes the clicked icon's parent view, which is cast to LinearLayout; the icons are not
     * reassigned afterwards.
     */
    private void removeRow(View view){
        removeView((LinearLayout) view.getParent());
    }

    /**
     * Walks every row: index getChildCount()-1 gets the add icon and all others get the delete
     * icon, so with 3 rows, rows 0 and 1 delete and row 2 adds.
     */
    private void refreshButtons() {
        for (int i = 0; i < getChildCount(); i++) {
            final ImageView imageView = (ImageView) getChildAt(i).findViewById(R.id.iv_icon_right);
            OnClickListener listener;
            if(i==getChildCount()-1){
                imageView.setImageResource(R.mipmap.icon_signup_add);
                listener=new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addRow();
                    }
                };
            }else {
                imageView.setImageResource(R.mipmap.icon_signup_del);
                listener= new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeRow(v);
                    }
                };
            }
            imageView.setOnClickListener(listener);
        }
    }

    /**
     * Rows that are empty or hold only whitespace are skipped, but kept texts are returned
     * untrimmed, so " a " stays " a ". With no filled rows the result is an empty list, never
     * null.
     */
    public List<String> getContent(){
        List<String> content=new ArrayList<>();
        for (int i=0;i<getChildCount();i++){
            View view=getChildAt(i);
            EditText editText= (EditText) view.findViewById(R.id.et_content);
            String text=editText.getText().toString();
            if(!TextUtils.isEmpty(text.trim())){
                content.add(text);
            }
        }
        return content;
    }

    /**
     * Null or empty input leaves the rows untouched. Title i goes into row i, and a row is added
     * after every title except the last, so 3 titles starting from the single initial row end with
     * exactly 3 rows. A null title becomes an empty field.
     */
    public void setContent(List<TaskSignUpInfo> contents){
        if(contents == null || contents.size() == 0){
            return;
        }
        for(int i = 0; i < contents.size(); ++i){
            String c=contents.get(i).getQuestionTitle();
            EditText et=((EditText) getChildAt(i).findViewById(R.id.et_content));
            et.setText(c == null ? "" : c);
            if(i < contents.size() - 1){
                addRow();
            }
        }
    }

    /**
     * Affects only the rows that exist at the time of the call; rows added later are not changed
     * by it.
     */
    public void setEditable(boolean editable){
        for(int i = 0; i < getChildCount(); ++i){
            View view = getChildAt(i);
            EditText editText= (EditText) view.findViewById(R.id.et_content);
            ImageView ib_add = (ImageView) view.findViewById(R.id.iv_icon_right);
            ib_add.setVisibility(editable ? VISIBLE : GONE);

            editText.setFocusable(editable);
            editText.setFocusableInTouchMode(editable);
        }
    }
}
