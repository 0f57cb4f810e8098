/*
 * Declares only the callback through which a loader hands over its finished list of app beans.
 */
package com.message.tex.apps;

import com.message.tex.bean.TextAppBean;

import java.util.LinkedList;

public interface AppLoader {
    interface Callback {
        void onLoaded(LinkedList<TextAppBean> apps);
    }
}
