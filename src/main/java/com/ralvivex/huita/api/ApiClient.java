/*
 * Lazily builds one Retrofit service with Gson parsing and RxJava call adapters. Each getService()
 * call reads the base URL again and rebuilds only when it differs from the URL the cached service
 * was built for. Both static fields change together under the class lock.
 */
package com.ralvivex.huita.api;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * Builds the shop server's service. The server's address is the "huita.api.url" setting; the
 * service is built again when that setting changes.
 */
public class ApiClient {

    private static ApiService service;
    private static String serviceUrl;

    public static String getBaseUrl() {
        String url = System.getProperty("huita.api.url", "http://127.0.0.1:8080/");
        // Adds a trailing slash when it is missing, so a setting written with or without one gives
        // the same string and does not force a rebuild.
        return url.endsWith("/") ? url : url + "/";
    }

    public static synchronized ApiService getService() {
        String baseUrl = getBaseUrl();
        if (service == null || !baseUrl.equals(serviceUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            service = retrofit.create(ApiService.class);
            serviceUrl = baseUrl;
        }
        return service;
    }
}
