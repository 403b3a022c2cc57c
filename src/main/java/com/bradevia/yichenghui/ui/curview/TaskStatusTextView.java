/*
 * Turns a task status code string into a button-like label: white, centered 16 sp text on a
 * rounded background chosen per code. Each known code maps to fixed text and one of the corner20
 * drawables. Any other value falls through to the last branch, which builds the text around
 * ygwPriceP. The "-1".equals(status) style of comparison means a null status does not throw and
 * reaches that last branch.
 */
package com.bradevia.yichenghui.ui.curview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.bradevia.yichenghui.R;

public class TaskStatusTextView extends AppCompatTextView {
    public TaskStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 0xffffffff is fully opaque white.
        setTextColor(0xffffffff);
        setGravity(Gravity.CENTER);
        setTextSize(16);
    }

    public void applyStatus(String status, String ygwPriceP) {
        Drawable d = null;
        String text = "";
        if ("-1".equals(status)) {
            // 报名信息被拒绝
            text = "报名信息被拒绝";
            d = getResources().getDrawable(R.drawable.corner20_lightorange);
        } else if ("0".equals(status)) {
            // 提交报名信息
            text = "提交报名信息";
            d = getResources().getDrawable(R.drawable.corner20_lightorange);
        } else if ("1".equals(status)) {
            // 去提交
            text = "去提交";
            d = getResources().getDrawable(R.drawable.corner20_blue);
        } else if ("2".equals(status)) {
            // 审核中（已提交）
            text = "审核中（已提交）";
            d = getResources().getDrawable(R.drawable.corner20_gray);
        } else if ("3".equals(status)) {
            // 已完成（待结佣）
            text = "已完成（待结佣）";
            d = getResources().getDrawable(R.drawable.corner20_gray);
        } else if ("4".equals(status)) {
            // 已完成（已结拥）
            text = "已完成（已结拥）";
            d = getResources().getDrawable(R.drawable.corner20_gray);
        } else if ("6".equals(status)) {
            // 已结算给会长
            text = "已结算给会长";
            d = getResources().getDrawable(R.drawable.corner20_gray);
        } else if ("7".equals(status)) {
            // 重新提交
            text = "重新提交";
            d = getResources().getDrawable(R.drawable.corner20_lightorange);
        } else if ("8".equals(status)) {
            // 报名信息审核中
            text = "报名信息审核中";
            d = getResources().getDrawable(R.drawable.corner20_gray);
        } else if ("-10".equals(status)) {
            // 领取任务
            text = "领取任务";
            d = getResources().getDrawable(R.drawable.corner20_lightorange);
        } else if ("-11".equals(status)) {
            // 任务已下线
            text = "任务已下线";
            d = getResources().getDrawable(R.drawable.corner20_gray);
        } else {
            // 做任务赚xx元
            text = "做任务赚" + ygwPriceP + "元";
            d = getResources().getDrawable(R.drawable.corner20_orange);
        }
        // Text and background are always set together, so a new status never keeps the previous
        // status's background.
        setText(text);
        setBackground(d);
    }
}
