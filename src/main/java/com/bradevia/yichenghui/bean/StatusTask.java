/*
 * Task with a numeric status text that getContent turns into a status line, adding colored labels
 * for the timed-out and refused states.
 */
package com.bradevia.yichenghui.bean;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

public class StatusTask {
    private String id;
    private String title;
    private String status;
    private String jj_content;

    public SpannableString getContent() {
        SpannableString reviewStatus;
        ForegroundColorSpan forecolorSpan;

        // status must hold integer text; a parse failure leaves this method as a
        // NumberFormatException.
        switch (Integer.valueOf(status)) {
            case 0:
                return new SpannableString("报名信息审核中");

            case 1:
                return new SpannableString("请尽快提交并完成");

            case 2:
                return new SpannableString("资料已提交，请耐心等待审核");


            case 3:
                return new SpannableString("任务已成功完成");

            case 4:
                return new SpannableString("已结佣");
            case 5:
                // Code 5 puts a background only on the leading "已超时" label.
                reviewStatus = new SpannableString("已超时 未在规定时间内提交");
                reviewStatus.setSpan(new BackgroundColorSpan(0xFFFF5A00), 0, "已超时".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                forecolorSpan = new ForegroundColorSpan(Color.WHITE);

                break;

            case 6:
                return new SpannableString("会长已结算");

            case 7:
            // Codes 7 and -1 share one branch, which shows the label followed by the text from
            // jj_content.
            case -1:
                reviewStatus = new SpannableString("已拒绝 " + jj_content);
                reviewStatus.setSpan(new BackgroundColorSpan(0xFFAEAEAE), 0, "已拒绝".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                forecolorSpan = new ForegroundColorSpan(Color.WHITE);
                break;

            default:
                return new SpannableString("");
        }

        // Shared tail for codes 5, 7 and -1. "已拒绝".length() is 3, the same as the length of "已超时",
        // so the white text covers exactly the label in both branches.
        reviewStatus.setSpan(forecolorSpan, 0, "已拒绝".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return reviewStatus;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }
}
