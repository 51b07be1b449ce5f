package me.garverix.services.network_service;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {
    private static OkHttpClient httpClient;
    private static Retrofit retrofit;

    public static <T> T createService(Class<T> serviceClass) {
        if (httpClient == null) {
            httpClient = new OkHttpClient()
                    .a()
                    .b(TimeUnit.SECONDS)
                    .a(TimeUnit.SECONDS)
                    .a(
                            new StethoInterceptor()
                    )
                    .c(TimeUnit.SECONDS)
                    .a();
        }

        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .addCallAdapterFactory(
                            RxJavaCallAdapterFactory.create()
                    )
                    .addConverterFactory(
                            GsonConverterFactory.create()
                    )
                    .baseUrl("http://social-app.example")
                    .client(httpClient);

            retrofit = builder
                    .build();
        }

        return retrofit.create(serviceClass);
    }
}
