package network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Caches a single MetricsApi together with the base URL it was built for.
 */
object RetrofitBuilder {
    private var baseUrl: String? = null
    private var api: MetricsApi? = null

    /**
     * One client per base URL; a different URL builds a new one.
     */
    @Synchronized
    fun getInstance(baseUrl: String): MetricsApi {
        // Example: asking twice for URL A returns one client, then URL B replaces it, and URL A
        // again builds a fresh one; Retrofit throws if the URL lacks a trailing slash.
        api?.let { if (baseUrl == this.baseUrl) return it }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MetricsApi::class.java)
            .also {
                this.baseUrl = baseUrl
                api = it
            }
    }
}
