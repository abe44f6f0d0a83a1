/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not served here. It has
 * only the members the app calls; every load reports no fill, as a device with no ad network sees.
 */
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
