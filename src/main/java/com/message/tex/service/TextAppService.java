package com.message.tex.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.message.tex.apps.AppLoader;
import com.message.tex.apps.ClickRanker;
import com.message.tex.apps.InstalledAppLoader;
import com.message.tex.bean.TextAppBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Loads the installed messenger apps once, when created, and hands them to the bound pages.
 */
public class TextAppService extends Service {
    private final IBinder binder = new LocalBinder();
    private final List<TextAppBean> installedApps = new ArrayList<>();
    private final ClickRanker clickRanker = new ClickRanker();

    public class LocalBinder extends Binder {
        public TextAppService getService() {
            return TextAppService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The loader answers later, on the main thread. The list is filled in place: it is the
        // one that getInstalledApps has handed out.
        new InstalledAppLoader().load(this, new AppLoader.Callback() {
            @Override
            public void onLoaded(LinkedList<TextAppBean> apps) {
                installedApps.addAll(apps);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public List<TextAppBean> getInstalledApps() {
        return installedApps;
    }

    /**
     * The apps clicked at least once, most clicks first, by the counts stored at this call.
     */
    public List<TextAppBean> getRecentApps() {
        return clickRanker.rank(this, installedApps);
    }
}
