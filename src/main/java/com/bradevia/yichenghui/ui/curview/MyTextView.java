/*
 * Shows selectable HTML text and copies a link to the clipboard when the caret is placed inside
 * it. setText renders the HTML and scans the rendered text for URL-like substrings, storing each
 * as a start-to-end range. onSelectionChanged checks a collapsed selection against those ranges
 * through isLinkAt, which also records the matched link for copyLink to copy and announce in a
 * toast.
 */
package com.bradevia.yichenghui.ui.curview;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

import com.bradevia.yichenghui.utils.LogUtils;
import com.bradevia.yichenghui.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTextView extends AppCompatTextView {
    private Map<Integer, Integer> linkRanges;
    private String selectedLink;
    private Context context;

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setTextIsSelectable(true);
    }

    /**
     * Keys are start offsets and values are exclusive end offsets in the given text. Each regex
     * match is looked up again by its content from its first occurrence, so repeated copies of the
     * same link are all recorded. A range found twice just overwrites its own entry.
     */
    private Map<Integer, Integer> findLinks(String text) {
        //找到所有链接的位置信息
        Map<Integer, Integer> rangeMap = new HashMap<>();
        boolean isMatch = text.matches("(((https|http)?://)?([a-z0-9]+[.])|(www.))" +
                "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)");
        String reg = "(((https|http)?://)?([a-z0-9]+[.])|(www.))" +
                "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";
        Pattern pattern = Pattern.compile(reg);
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            LogUtils.logError("MyTextView",m.group());
            String matchContent = m.group();
            int index = text.indexOf(matchContent);
            while (text.indexOf(matchContent, index) >= 0) {
                rangeMap.put(text.indexOf(matchContent, index), text.indexOf(matchContent, index) + matchContent.length());
                index += matchContent.length();
            }
        }
        return rangeMap;
    }

    private void copyLink() {
        copyToClipboard(selectedLink);
        ToastUtils.showShortToast(context, "链接已复制" + selectedLink);
    }


    /**
     * Only strictly interior offsets count: for a range 5 to 20, offsets 6 through 19 match while
     * 5 and 20 do not. On a hit selectedLink is set as a side effect. On a miss it is cleared, and
     * it is left unchanged when no ranges exist yet.
     */
    private boolean isLinkAt(int offset) {
        if (linkRanges == null) {
            return false;
        }
        for (Map.Entry<Integer, Integer> entry : linkRanges.entrySet()) {
            if (offset > entry.getKey() && offset < entry.getValue()) {
                selectedLink = getText().toString().substring(entry.getKey(), entry.getValue());
                return true;
            }
        }
        selectedLink = null;
        return false;
    }

    //复制内容到剪切板
    private void copyToClipboard(String str) {
        if (str == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is trimmed of surrounding whitespace, while the toast in copyLink shows
        // the untrimmed link.
        manager.setText(str.trim());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // A collapsed selection on a link is consumed here and not passed to super.
        if (selStart == selEnd && isLinkAt(selStart)) {
            copyLink();
        } else {
            super.onSelectionChanged(selStart, selEnd);
        }
    }

    /**
     * Only this String overload refreshes linkRanges; text set through other setText overloads
     * keeps the previous ranges. The ranges come from the rendered text, which uses the same
     * offsets that selection reports.
     */
    public void setText(String str) {
        super.setText(Html.fromHtml(str));
        //重置linkRanges,找到所有链接的位置信息
        linkRanges = findLinks(getText().toString());
    }


}
