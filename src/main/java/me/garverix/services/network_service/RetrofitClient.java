/*
 * Builds one OkHttpClient and one Retrofit instance lazily on the first createService call, then
 * reuses them for every later service, since both are held in static fields. The Retrofit instance
 * returns RxJava Observables and parses JSON with Gson. Its base address goes through
 * serverAddress, so the wawe.server property can redirect every generated service.
 */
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
            // Read, connect and write timeouts are each 10 seconds. The Stetho network interceptor
            // sees each request as it is sent over the wire.
            httpClient = new OkHttpClient()
                    .newBuilder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .addNetworkInterceptor(
                            new StethoInterceptor()
                    )
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }

        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .addCallAdapterFactory(
                            RxJavaCallAdapterFactory.create()
                    )
                    .addConverterFactory(
                            GsonConverterFactory.create()
                    )
                    .baseUrl(serverAddress("http://social-app.example"))
                    .client(httpClient);

            retrofit = builder
                    .build();
        }

        // Every service interface gets a new proxy, but all of them share the same client and
        // settings.
        return retrofit.create(serviceClass);
    }

    /**
     * The one server setting: the system property wawe.server (such as http://127.0.0.1:8080),
     * when set, takes the place of the scheme and host of every server address the app names.
     */
    public static String serverAddress(String address) {
        String server = System.getProperty("wawe.server");
        if (server == null) {
            return address;
        }
        return address.replaceFirst("^[a-z]+://[^/]+",
                address.startsWith("ws") ? server.replaceFirst("^http", "ws") : server);
    }
}
