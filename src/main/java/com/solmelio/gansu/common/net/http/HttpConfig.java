/*
 * Pairs the base URL that request paths resolve against with the OkHttp client that sends them.
 */
package com.solmelio.gansu.common.net.http;

import okhttp3.OkHttpClient;

public class HttpConfig {
    public final String baseUrl;
    public final OkHttpClient client;

    public HttpConfig(String baseUrl, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.client = client;
    }
}
