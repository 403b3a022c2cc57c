/*
 * Holds an input filter that limits how many digits may follow the decimal point in text fields.
 */
package com.bradevia.yichenghui.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class NumberInputFilters {

    /**
     * Refuses an edit that would leave more than decimalDigits digits after the point.
     */
    public static class DecimalInputFilter implements InputFilter {
        private final int decimalDigits;

        public DecimalInputFilter(int decimalDigits) {
            this.decimalDigits = decimalDigits;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would read after the edit: the part before the change, the new
            // characters, then the part after the change.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // Only the first point is found, and everything after it is counted, including any
            // further points.
            int point = result.indexOf('.');
            // With decimalDigits 2, typing 4 into "1.23" gives "1.234". That leaves 3 characters
            // after the point, so the edit is refused.
            if (point >= 0 && result.length() - point - 1 > decimalDigits) {
                // Returning an empty string drops the inserted text, so the field keeps its old
                // value.
                return "";
            }
            // Null accepts the edit unchanged.
            return null;
        }
    }
}
