// Replacement for the addbean autils library (not served): unit conversion.
package com.addbean.autils.tools;

import android.content.Context;

public class ToolsUtils {
    public static int dpConvertToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
