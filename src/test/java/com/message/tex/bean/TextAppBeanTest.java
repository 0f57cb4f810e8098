/*
 * Checks two behaviours of TextAppBean: what survives a Parcel round trip, and the order its
 * compareTo gives when a list is sorted. The bean helper builds instances with just a label and a
 * click count.
 */
package com.message.tex.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextAppBeanTest {
    @Test
    public void travelsThroughParcelWithLabelAndClicks() {
        TextAppBean bean = bean("Viber", 7);
        bean.setPackageName("com.viber.voip");
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        // Label and click count come back, but the package name is not written to the parcel, so
        // the copy's is null.
        TextAppBean copy = TextAppBean.CREATOR.createFromParcel(parcel);
        assertEquals("Viber", copy.getLabel());
        assertEquals(7, copy.getClickCount());
        assertNull(copy.getPackageName());
    }

    @Test
    public void sortsMostClicksFirstAndKeepsTiesInOrder() {
        List<TextAppBean> apps = new ArrayList<>(Arrays.asList(bean("a", 2), bean("b", 9), bean("c", 2), bean("d", 5)));
        // Sorting puts higher counts first: b 9, d 5. Collections.sort is stable, so a and c, both
        // at 2, keep their input order.
        Collections.sort(apps);
        List<String> labels = new ArrayList<>();
        for (TextAppBean app : apps) {
            labels.add(app.getLabel());
        }
        assertEquals(Arrays.asList("b", "d", "a", "c"), labels);
    }

    private static TextAppBean bean(String label, long clicks) {
        TextAppBean bean = new TextAppBean();
        bean.setLabel(label);
        bean.setClickCount(clicks);
        return bean;
    }
}
