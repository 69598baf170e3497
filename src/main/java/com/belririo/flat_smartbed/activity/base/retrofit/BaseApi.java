/*
 * Declares the Retrofit setup contract: expose a built Retrofit, and add an OkHttp interceptor or
 * a converter factory through builders.
 */
package com.belririo.flat_smartbed.activity.base.retrofit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public interface BaseApi {
    public Retrofit getRetrofit();
    public OkHttpClient.Builder setInterceptor(Interceptor interceptor);
    public Retrofit.Builder setConverterFactory(Converter.Factory factory);
}
