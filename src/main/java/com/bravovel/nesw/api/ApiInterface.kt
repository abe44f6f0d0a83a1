/*
 * Retrofit declarations of the three backend calls: the settings, the notification list and the
 * sign-in.
 */
package com.bravovel.nesw.api

import com.bravovel.nesw.model.LoginResponse
import com.bravovel.nesw.model.NotiResponce
import com.bravovel.nesw.model.SettingResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The backend calls made through Retrofit, relative to AppHelper.baseUrl.
 */
interface ApiInterface {
    /**
     * The answer carries the banner and interstitial placement ids.
     */
    @GET("settings")
    fun getSettings(): Call<SettingResponse>

    @GET("notifications")
    fun getNotifications(): Call<NotiResponce>

    @FormUrlEncoded
    @POST("login")
    fun login(@Field("uid") userId: String): Call<LoginResponse>
}
