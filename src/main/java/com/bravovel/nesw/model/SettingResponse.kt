package com.bravovel.nesw.model

/**
 * The app settings from the backend: the ad placement ids of the banner and the interstitial.
 */
class SettingResponse {
    /**
     * Empty strings remain when the backend omits a placement id.
     */
    var fbBanner: String = ""
    var fbInterstial: String = ""
}
