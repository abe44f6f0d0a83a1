/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not served here. It has
 * only the members the app calls; every load reports no fill, as a device with no ad network sees.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
