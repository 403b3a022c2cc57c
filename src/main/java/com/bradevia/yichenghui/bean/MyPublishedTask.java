/*
 * Task the user published, whose status code is turned into a colored label. Status checks also
 * decide whether payment is due and whether the sign-up button shows.
 */
package com.bradevia.yichenghui.bean;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

public class MyPublishedTask {
    final private static String TAG = "MyPublishedTask";
    private String id; // 任务Id
    private String title;
    private String add_time;
    private String orderid;
    private String status;
    private String jj_content; // 拒绝内容
    private String money;

    /**
     * Makes a label in white text on the given background; colorId is used directly as an ARGB
     * value, not as a resource id. Both spans run from 0 to the label length, which matches
     * because the builder starts empty.
     */
    private SpannableStringBuilder getBuilder(String text, int colorId) {

        SpannableStringBuilder builder = new SpannableStringBuilder("");
        builder.append(text)
                .setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new BackgroundColorSpan(colorId), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }


    public SpannableStringBuilder getContent() {

        try {
            // A null or non-numeric status throws NumberFormatException and lands in the catch,
            // giving an empty builder, the same result as an unknown code such as 2.
            switch (Integer.valueOf(status)) {
                case -3:
                    return getBuilder("未支付", 0xFFE3777F);
                case -2:
                    // The refusal text goes after the label. SPAN_INCLUSIVE_EXCLUSIVE stops spans
                    // from growing at their end, so that text is left unstyled.
                    return getBuilder("已拒绝", 0xFF777777).append(getRefuseContent());
                case -1:
                    return getBuilder("审核中",0xFFF2E609);
                case 0:
                    return getBuilder("已完成", 0xFFB9B6B9);
                case 1:
                    return getBuilder("进行中", 0xFF0EC406);

                default:
                    return new SpannableStringBuilder();
            }
        } catch (NumberFormatException ex) {
            Log.e(TAG, "getContent: the  status is wrong value");
            return new SpannableStringBuilder();
        }
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money == null ? "0" : money ;
    }

    public String getOrderId() {
        return orderid;
    }

    public String getRefuseContent() {
        return jj_content == null ? "" : jj_content;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getTitle() {
        return title;
    }

    public boolean needPay() {
        return status != null && status.equals("-3");
    }

    public boolean showSignUpPersonBtn() {
        // True for codes "1" and "0"; false for null and every other value.
        return status != null && (status.equals("1") || status.equals("0"));
    }
}
