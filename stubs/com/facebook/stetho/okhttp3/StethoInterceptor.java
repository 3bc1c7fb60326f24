// Stand-in for Stetho's okhttp3 StethoInterceptor: Stetho only mirrors traffic to desktop
// developer tools, which are absent here, so this interceptor passes each request straight on.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
