package com.allenex.lib.base_module.http;

import retrofit2.Retrofit;

/**
 * A second Retrofit on the same base address (OkHttpUtils.getBaseUrl()), with its own client.
 */
public class OkHttpSingleUtils {

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = OkHttpUtils.newRetrofit();
        }
        return retrofit;
    }
}
