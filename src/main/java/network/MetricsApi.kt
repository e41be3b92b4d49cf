/*
 * Declares the statistics server's POST endpoints for Retrofit. Each method returns a Call that
 * the caller executes, and the relative paths resolve against the base URL given to
 * RetrofitBuilder.
 */
package network

import com.motorola.metrics.models.AuthResponseV2
import com.motorola.metrics.models.RegisterResponse
import com.motorola.metrics.models.ServerResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The statistics server. Every body is a gzipped JSON payload, and [signature] is
 * MetricsUtils.hmacSha256 of that JSON before compression.
 */
interface MetricsApi {
    /**
     * Register and auth send only the signature; the four calls after them also need the stored
     * auth token.
     */
    @POST("register")
    fun register(@Header("x-signature") signature: String, @Body body: RequestBody): Call<RegisterResponse>

    @POST("auth")
    fun authenticate(@Header("x-signature") signature: String, @Body body: RequestBody): Call<AuthResponseV2>

    /**
     * The token goes into the header exactly as stored, with no prefix added here.
     */
    @POST("user_consent")
    fun userConsent(
        @Header("Authorization") token: String,
        @Header("x-signature") signature: String,
        @Body body: RequestBody
    ): Call<ServerResponse>

    @POST("optin")
    fun optin(
        @Header("Authorization") token: String,
        @Header("x-signature") signature: String,
        @Body body: RequestBody
    ): Call<ServerResponse>

    @POST("activation")
    fun activation(
        @Header("Authorization") token: String,
        @Header("x-signature") signature: String,
        @Body body: RequestBody
    ): Call<ServerResponse>

    @POST("metrics")
    fun metrics(
        @Header("Authorization") token: String,
        @Header("x-signature") signature: String,
        @Body body: RequestBody
    ): Call<ServerResponse>
}
