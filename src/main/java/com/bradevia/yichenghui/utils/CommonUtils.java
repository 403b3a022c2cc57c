/*
 * Static helpers for dp-to-pixel conversion, date formatting and parsing, and phone number checks.
 * The formatters take a seconds-since-epoch string, multiply it by 1000 and return "" on empty or
 * non-numeric input. Each call builds its own SimpleDateFormat, so no formatter is shared between
 * threads.
 */
package com.bradevia.yichenghui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * 设备独立像素转硬件像素
     *
     * @param context 上下文
     * @param dpVal   device independent pixels
     */
    public static int dpToPx(Context context, float dpVal) {
        // The cast truncates: at density 1.5, 3dp gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }

    public static String getCurrentTime() throws NumberFormatException {
        try {
            long time = System.currentTimeMillis();
            // Minute precision with the CHINA locale; the time zone is the device default.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Date curDate = new Date();
            curDate.setTime(time);
            return formatter.format(curDate);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Minutes are not capped at 60. Examples: 125 gives m=2, s=5 and "2:05"; 59 gives "0:59"; 3700
     * gives "61:40".
     */
    public static String formatDuration(int seconds) {
        int m = seconds / 60;
        int s = seconds % 60;
        String mStr = m == 0 ? "0" : String.valueOf(m);
        String sStr = s >= 10 ? String.valueOf(s) : "0" + s;
        return mStr + ":" + sStr;
    }

    /**
     * 检查手机号是否合法
     */
    public static boolean isValidPhone(String strNumber) {

        if (TextUtils.isEmpty(strNumber)) {
            return false;
        }
        // Matches exactly 11 digits: "1", a second digit from the listed groups (with some third
        // digits restricted), then any 8 digits.
        String regexStr = "^((13[0-9])|(15[0-9])|(18[0-9])|(16[56])|(14[56789])|(19[89])|(17[0-8]))\\d{8}$";
        Pattern p = Pattern.compile(regexStr);
        Matcher ma = p.matcher(strNumber);
        return ma.matches();
    }

    /**
     * Pattern has two spaces between date and time and no year; uses the default locale and time
     * zone.
     */
    public static String formatShortDateTime(String time) {
        String curDate = "";
        try {
            if (!TextUtils.isEmpty(time)) {
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd  HH:mm");
                Date mCurDate = new Date();
                mCurDate.setTime(Long.parseLong(time) * 1000);
                curDate = formatter.format(mCurDate);
            }
        } catch (NumberFormatException e) {
            curDate = "";
        }
        return curDate;
    }

    /**
     *  将时间戳转换成  月.日 的格式
     */
    public static String formatMonthDay(String time){
        String curDate = "";
        try {
            if (!TextUtils.isEmpty(time)) {
                SimpleDateFormat formatter = new SimpleDateFormat("MM.dd");
                Date mCurDate = new Date();
                mCurDate.setTime(Long.parseLong(time) * 1000);
                curDate = formatter.format(mCurDate);
            }
        } catch (NumberFormatException e) {
            curDate = "";
        }
        return curDate;
    }

    /**
     * time holds seconds, not milliseconds, and is multiplied by 1000. Empty or non-numeric
     * input returns "".
     */
    public static String formatDateTime(String time) {
        String curDate = "";
        try {
            if (!TextUtils.isEmpty(time)) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date mCurDate = new Date();
                mCurDate.setTime(Long.parseLong(time) * 1000);
                curDate = formatter.format(mCurDate);
            }
        } catch (NumberFormatException e) {
            curDate = "";
        }
        return curDate;
    }

    /**
     * Same conversion as formatDateTime, with the dotted "yyyy.MM.dd" pattern and no time.
     */
    public static String formatDateDot(String time) {
        String curDate = "";
        try {
            if (!TextUtils.isEmpty(time)) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
                Date mCurDate = new Date();
                mCurDate.setTime((Long.parseLong(time) * 1000));
                curDate = formatter.format(mCurDate);
            }
        } catch (NumberFormatException e) {
            curDate = "";
        }
        return curDate;
    }


    /**
     * Reverses formatDateTime: parses "yyyy-MM-dd HH:mm" in the default time zone and returns
     * whole seconds. Null or blank input returns 0; unparseable text prints a stack trace and
     * returns 0, because seconds keeps its initial value.
     */
    public static Long parseDateToSeconds(String curDate) throws NumberFormatException {
        Long seconds = 0L;
        if (curDate == null || curDate.trim().equals("")) {
            return 0L;
        }
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = formatter.parse(curDate);
            seconds = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            seconds = 0L;
        }
        return seconds;
    }
}
