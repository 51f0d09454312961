/*
 * Builds one shared Retrofit ApiService whose OkHttp client has a 1 MiB disk cache in the external
 * cache directory, the shared network dispatcher, fixed timeouts and a User-Agent header on every
 * request. The holder class creates the instance on the first call to getService, so the client
 * and base URL then stay fixed for the life of the process. Debug builds also add Stetho and
 * full-body logging. Callers reach the endpoints only through getService.
 */
package com.linecorp.foodcam.android.infra.serverapi;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.linecorp.foodcam.android.utils.MediaStoreHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import unnamed.DebugFlag;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import unnamed.RxJava2CallAdapterFactory;

public class ApiClient {
    private Retrofit retrofit;

    private ApiService service;

    /**
     * Holder idiom: the JVM initialises INSTANCE on first access to this class, which gives lazy,
     * thread-safe creation without explicit locking.
     */
    private static class ServiceHolder{
        private static ApiClient INSTANCE = new ApiClient(null);
    }
    ApiClient(ServiceConfig config) {
        Retrofit.Builder builder = new Retrofit.Builder();

        // 1024 * 1024 bytes gives a 1 MiB response cache.
        Cache cache = new Cache(MediaStoreHelper.getExternalCacheDir(), 1024 * 1024);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.cache(cache);
        clientBuilder.dispatcher(NetworkScheduler.networkScheduler);
        clientBuilder.connectTimeout(15000, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(15000, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        // every request carries the app's own User-Agent
        clientBuilder.addInterceptor(chain -> {
            Request.Builder b = chain.request().newBuilder();
            b.addHeader("User-Agent", UserAgent.getUserAgent());
            return chain.proceed(b.build());
        });
        // Application interceptors run in the order they are added, so the logger comes after the
        // User-Agent interceptor and logged requests show that header.
        if(DebugFlag.isDebug()){
            clientBuilder.addNetworkInterceptor(new StethoInterceptor());
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(loggingInterceptor);
        }

        builder.callFactory(clientBuilder.build());
        builder.baseUrl(ServerHosts.apiBaseUrl());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = builder.build();
        service = retrofit.create(ApiService.class);

    }

    public static ApiService getService() {
        return ServiceHolder.INSTANCE.service;
    }


}
