/*
 * Wires TextStatistic's two view fields to views in its root and clears them again. The
 * constructor looks up each required view by id and type, and unbind nulls both fields and refuses
 * to run a second time.
 */
package com.message.tex.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.message.tex.R;
import com.message.tex.view.TextPieView;

public class TextStatistic_ViewBinding implements Unbinder {
    private TextStatistic target;

    public TextStatistic_ViewBinding(TextStatistic target, View source) {
        this.target = target;

        // Throws when the id is missing or the view has another type; the string names the field
        // in that error.
        target.pvContent = Utils.findRequiredViewAsType(source, R.id.pv_content, "field 'pvContent'", TextPieView.class);
        target.tvClickCount = Utils.findRequiredViewAsType(source, R.id.tv_click_count, "field 'tvClickCount'", TextView.class);
    }

    @Override
    public void unbind() {
        TextStatistic target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pvContent = null;
        target.tvClickCount = null;
    }
}
