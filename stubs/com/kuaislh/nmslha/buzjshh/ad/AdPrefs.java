/*
 * Stand-in for the outside ad service's AdPrefs, not the real SDK: the time of the last banner
 * request, 0 before the first.
 */
package com.kuaislh.nmslha.buzjshh.ad;

import android.content.Context;

public class AdPrefs {
    private static final String PREFS = "ad_prefs";
    private static final String LAST_SHOW_TIME = "last_show_time";

    public static Long getLastShowTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(LAST_SHOW_TIME, 0);
    }

    static void setLastShowTime(Context context, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(LAST_SHOW_TIME, time).apply();
    }
}
