/*
 * Describes one app for display: its label, icon, package name and a click count used for ranking.
 * loadFromPackage fills it from the PackageManager, ClickRanker later sets the count, and
 * compareTo orders beans with higher counts first. Only the label and the click count pass through
 * a Parcel, so a bean read back has a null icon and package name.
 */
package com.message.tex.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public final class TextAppBean implements Parcelable, Comparable {
    private String label;
    private Drawable icon;
    private long clickCount;
    private String packageName;

    /**
     * If the package is not found, the exception is logged and the bean comes back with every
     * field at its default: null strings and icon, count 0.
     */
    public static TextAppBean loadFromPackage(Context context, String packageName) {
        TextAppBean bean = new TextAppBean();
        final PackageManager pm;
        try {
            pm = context.getPackageManager();
            final PackageInfo info = pm.getPackageInfo(packageName, 0);
            // loadLabel returns a CharSequence, so String.valueOf turns it into a plain string.
            bean.label = String.valueOf(info.applicationInfo.loadLabel(pm));
            bean.icon = info.applicationInfo.loadIcon(pm);
            bean.clickCount = 0;
            bean.packageName = packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public long getClickCount() {
        return clickCount;
    }

    public void setClickCount(long clickCount) {
        this.clickCount = clickCount;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, label then count; the two methods
     * must change together.
     */
    protected TextAppBean(Parcel in) {
        label = in.readString();
        clickCount = in.readLong();
    }

    public TextAppBean() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeLong(clickCount);
    }

    @SuppressWarnings("unused")
    public static final Creator<TextAppBean> CREATOR = new Creator<TextAppBean>() {
        @Override
        public TextAppBean createFromParcel(Parcel in) {
            return new TextAppBean(in);
        }

        @Override
        public TextAppBean[] newArray(int size) {
            return new TextAppBean[size];
        }
    };

    @Override
    public int compareTo(Object obj) {
        // The raw Comparable passes an Object, and any argument that is not a TextAppBean throws
        // ClassCastException here.
        TextAppBean another = (TextAppBean) obj;
        return compareClicks(another);
    }

    // Orders by click count, highest first.
    public int compareClicks(TextAppBean another) {
        // Worked case: this has 5 clicks and another has 3, so the result is -1 and this sorts
        // first; equal counts give 0.
        return this.clickCount < another.clickCount ? 1 : this.clickCount == another.clickCount ? 0 : -1;
    }
}
