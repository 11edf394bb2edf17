/*
 * Builds one Retrofit instance per process and creates service proxies from it. Requests pass
 * through an OkHttp client carrying the host interceptor, bodies go to the scalars converter
 * before Gson, and calls can return coroutine results.
 */
package com.mm.calendar.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitClient {
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(com.mm.common.util.ApiConfig.HOST_INTERCEPTOR)
        .build()

    private val retrofitBuilder = Retrofit.Builder()
        .baseUrl("https://www.wanandroid.com")
        .client(okHttpClient)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())

        .addCallAdapterFactory(CoroutineCallAdapterFactory())

    private val retrofit = retrofitBuilder.build()

    fun <T> createService(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }
}
