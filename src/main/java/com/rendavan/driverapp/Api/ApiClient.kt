/*
 * Builds a Retrofit instance on an OkHttp client with a speed-recording interceptor, the app's
 * NetworkInterceptor, 60-second timeouts and no redirect following, plus a Gson converter with a
 * fixed Date pattern and an RxJava2 call adapter. Companion state holds the Context and the base
 * URL, so setContext must run before the first getClient, and a new base URL applies only to
 * clients built afterwards.
 */
package com.rendavan.driverapp.Api

import android.content.Context
import com.rendavan.driverapp.Utilities.DateDeserializer
import com.rendavan.driverapp.Utilities.NetworkInterceptor
import com.rendavan.driverapp.Utilities.NetworkUtils
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyStore
import java.util.Arrays
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class ApiClient{

    companion object {

        /**
         * Must be set through setContext before getClient; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var context: Context
        private var BASE_URL_PREVIEW = "https://driverappapi.example"

        /**
         * A new OkHttpClient and Retrofit are built on every call; nothing is cached between
         * calls.
         */
        fun getClient(): Retrofit {

            val trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm()
            )
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.getTrustManagers()
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
            }
            val trustManager = trustManagers[0] as X509TrustManager

            // Initialized with the platform's default trust manager; not attached to the client
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), null)


            val client = OkHttpClient.Builder()
            // Added first, so the speed interceptor wraps NetworkInterceptor and its timing
            // includes that interceptor's work.
            setClientBuilder(client)
            client.addInterceptor(NetworkInterceptor(context))
            client.connectTimeout(60, TimeUnit.SECONDS)
            client.readTimeout(60, TimeUnit.SECONDS)
            // Redirect responses come back to the caller without being followed.
            client.followRedirects(false)
            client.followSslRedirects(false)

            val gson = GsonBuilder()
                    .registerTypeAdapter(Date::class.java, DateDeserializer("yyyy-MM-dd'T'HH:mm:ss"))
                    .create()
            return Retrofit.Builder()
                    .baseUrl(BASE_URL_PREVIEW)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client.build())
                    .build()
        }

        private fun setClientBuilder(clientBuilder: OkHttpClient.Builder) {

            // Records the transfer speed of each response, keyed by request URL
            clientBuilder.addInterceptor(Interceptor { chain ->
                val request = chain.request()

                val t1 = System.nanoTime()
                val response = chain.proceed(request)
                val t2 = System.nanoTime()

                val endured = TimeUnit.NANOSECONDS.toMillis(t2 - t1)

                val source = response.body()!!.source()
                source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
                // Reading into the source's own buffer leaves the bytes in place, so the converter
                // can still consume the body afterwards.
                val buffer = source.buffer()

                // Bytes per second: 50,000 bytes in 200 ms gives 50000 / 0.2 = 250,000. A call
                // under 1 ms makes endured 0 and the speed infinite.
                val speed = buffer.size() / (endured.toDouble() / 1000)
                // A later response from the same URL replaces the earlier speed.
                NetworkUtils.requestsHM.put(response.request().url(), speed)
                response
            })

        }

        fun setContext(mContext: Context) {
            context = mContext
        }

        fun setBaseUrlPreview(baseUrlPreview: String) {
            BASE_URL_PREVIEW = baseUrlPreview
        }
    }
}
