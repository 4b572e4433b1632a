/*
 * Keeps a context and HTTP config for data-access classes to share; the constructor only stores
 * both.
 */
package com.solmelio.gansu.common.net.base;

import android.content.Context;

import com.solmelio.gansu.common.net.http.HttpConfig;

public class BaseDao {
    protected final Context context;
    protected final HttpConfig config;

    public BaseDao(Context context, HttpConfig config) {
        this.context = context;
        this.config = config;
    }
}
