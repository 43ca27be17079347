/*
 * Holds app-wide constants: gif category codes, the database file name, fragment type indices, a
 * color resource table, the crash reporting app id and custom gif kinds.
 */
package com.taltarex.core;

import com.uq.utils.R;

public class Const {

    public static final int GIF_PACKAGE = 1;
    public static final int GIF_TYPE = 2;
    public static final int GIF_SEARCH = 3;


    /**
     * 数据库名字
     */
    public static final String DATA_BASE_NAME = "51House.db";

    /**
     * Each fragment type carries a fixed index from 1 to 4, read through getmIndex rather than
     * ordinal.
     */
    public static enum EFragmentType {
        Emoji(1), Diy(2), Seach(3), More(4);

        private int mIndex;

        private EFragmentType(int index) {
            mIndex = index;
        }

        public int getmIndex() {
            return mIndex;
        }
    }
    /** 颜色 **/
    public static final int[] COLORS = { R.color.color_red, com.taltarex.expressionhouse.R.color.color_primary, com.taltarex.expressionhouse.R.color.color_gran, R.color.color_blue };

    public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";

    /**
     * 自定义gif
     */

    public static final int CUSTOM_LOVER = 1;
    public static final int CUSTOM_FUNNY = 2;
    public static final int CUSTOM_CRAZY = 3;
}
