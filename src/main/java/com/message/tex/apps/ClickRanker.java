/*
 * Ranks app beans by how often each was tapped, with counts kept in the private "click_app"
 * SharedPreferences file keyed by package name. rank keeps the given list and fills a new result
 * list; refresh later refills that same list object, so a caller still holding it sees the new
 * contents. recordClick is the only method here that writes counts.
 */
package com.message.tex.apps;

import android.content.Context;

import com.message.tex.bean.TextAppBean;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ClickRanker {
    private List<TextAppBean> apps;
    private List<TextAppBean> result;

    public ClickRanker() {
    }

    public List<TextAppBean> rank(Context context, List<TextAppBean> apps) {
        this.apps = apps;
        result = new LinkedList<>();
        rankApps(context);
        return result;
    }

    // Keeps only apps that were clicked at least once, sorted by click count.
    private void rankApps(Context context) {
        // Clearing first lets refresh reuse the list; the beans are updated in place, so the
        // caller's beans carry the new counts too.
        result.clear();
        for (TextAppBean app : apps) {
            long clicks = getClickCount(context, app.getPackageName());
            if (clicks != 0) {
                app.setClickCount(clicks);
                result.add(app);
            }
        }
        // Collections.sort is stable, so apps with equal counts keep their input order; counts 2,
        // 7, 2 come out as 7, 2, 2.
        Collections.sort(result);
    }

    public void refresh(Context context) {
        // Before any rank call there is no list, so refresh does nothing.
        if (apps != null) {
            rankApps(context);
        }
    }

    /**
     * Reads the stored count and writes it back one higher, so 4 becomes 5; apply updates memory
     * at once and writes to disk in the background.
     */
    public static void recordClick(Context context, String packageName) {
        long clicks = getClickCount(context, packageName);
        context.getSharedPreferences("click_app", Context.MODE_PRIVATE).edit().putLong(packageName, clicks + 1).apply();
    }

    private static long getClickCount(Context context, String packageName) {
        return context.getSharedPreferences("click_app", Context.MODE_PRIVATE).getLong(packageName, 0);
    }
}
