/*
 * Stand-in for the outside ad service's AdConfig, not the real SDK: a fixed banner interval.
 */
package com.kuaislh.nmslha.buzjshh.ad;

public class AdConfig {
    public static int getIntervalSeconds() {
        return 30;
    }
}
