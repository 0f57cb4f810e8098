/*
 * Stand-in for the outside ad service's AdManager, not the real SDK: it shows no ad. showBanner
 * only notes the time that AdPrefs reports, and onAppClick opens the tapped app.
 */
package com.kuaislh.nmslha.buzjshh.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showBanner(Activity activity, RelativeLayout layout, int type) {
        AdPrefs.setLastShowTime(activity, System.currentTimeMillis());
    }

    public void onAppClick(Context context, int type, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
