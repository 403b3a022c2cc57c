package com.bradevia.yichenghui;

/**
 * Attribute arrays for obtainStyledAttributes, in the index order the custom views read. Each
 * array must ascend by id, so res/values/attrs.xml declares the attrs in this order.
 */
public final class StyleableIds {

    public static final class MenuListViewStyleable {
        public static final int[] MenuListView = {
                R.attr.menuList_leftIconSize, R.attr.menuList_rightIconSize};

        public static final int[] TabButton = {
                R.attr.tabBtn_checkedIcon, R.attr.tabBtn_checkedTextColor, R.attr.tabBtn_title,
                R.attr.tabBtn_titleSize, R.attr.tabBtn_uncheckedIcon, R.attr.tabBtn_uncheckedTextColor};

        public static final int[] TitleView = {
                R.attr.titleView_leftArrowHidden, R.attr.titleView_rightImage, R.attr.titleView_rightText,
                R.attr.titleView_rightTextColor, R.attr.titleView_rightTextSize, R.attr.titleView_title};

        public static final int[] TabView = {
                R.attr.tabView_icon, R.attr.tabView_iconNormal, R.attr.tabView_lineColor,
                R.attr.tabView_lineColorNormal, R.attr.tabView_lineHeight, R.attr.tabView_padding,
                R.attr.tabView_textColor, R.attr.tabView_textColorNormal, R.attr.tabView_textSize};
    }
}
