package com.allenex.lib.base_module.http;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.allenex.lib.base_module.data.BaseSp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's Retrofit. The API base address is one setting, the Java system property
 * allenex.api.url (runs and tests: http://127.0.0.1:8888/); its default is the server that the
 * code names, over https.
 */
public class OkHttpUtils {

    private static Retrofit retrofit;

    public static String getBaseUrl() {
        return System.getProperty("allenex.api.url", "https://203.0.113.10/");
    }

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = newRetrofit();
        }
        return retrofit;
    }

    /**
     * Observable answers; String (and primitive) parts and answers as plain text, before fastjson,
     * which would take every type.
     */
    static Retrofit newRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                // Calls without a user field (form data, apply submit, read marks) are the logged-in user's.
                .addInterceptor(chain -> BaseSp.getInstance().getUserId().isEmpty() ? chain.proceed(chain.request())
                        : chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + BaseSp.getInstance().getUserId()).build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(new Retrofit2ConverterFactory())
                .build();
    }
}
