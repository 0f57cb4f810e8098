/*
 * Holds a package name and a label as two mutable fields, each read and written through a plain
 * getter and setter; both start null.
 */
package com.message.tex.apps;

public class AppItem {
    String packageName;
    String label;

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
}
