/*
 * Supplies the networking objects as singletons: one HTTP client, one Gson and one API service
 * built from them. The API service needs the client and Gson first, so the graph creates those
 * before the service.
 */
package com.evbenex.nft.di

import com.evbenex.nft.data.api.NftApi
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

@Module
class NetworkModule {

    /**
     * The builder's defaults are used, with no interceptors or custom timeouts.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * The server address is the system property nft.api.url, read when the service is built.
     */
    @Provides
    @Singleton
    fun provideApiService(okHttpClient: OkHttpClient, gson: Gson): NftApi = Retrofit.Builder()
        .baseUrl(System.getProperty("nft.api.url", "http://localhost:8080/"))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(NftApi::class.java)
}
