/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not served here. It has
 * only the members the app calls; every load reports no fill, as a device with no ad network sees.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
