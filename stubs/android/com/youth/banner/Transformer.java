// Stands in for Banner 1.4's page transition choices; only the plain slide is offered.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = Plain.class;

    /** Leaves pages as the ViewPager slides them. */
    public static class Plain implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
