/*
 * Supplies the OkHttp pieces used to build the client. getInterceptor returns one of three
 * interceptors chosen by an integer, and setHttpConfig applies fixed timeouts and connection retry
 * to a builder.
 */
package com.obbero.rex.http;

import com.blankj.utilcode.util.LogUtils;
import com.obbero.rex.utils.LanguageUtils;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.UserInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

class OkHttpUtil {
    // 1: logging, 2: auth data as headers, 3: auth data as query parameters; anything else gives null
    static Interceptor getInterceptor(int intercept) {
        Interceptor interceptor = null;
        switch (intercept) {
            case 1:
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> LogUtils.eTag("OkHttpUtil-->", message));
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                interceptor = loggingInterceptor;
                break;
            case 2:
                // The values come from UserInfo, LanguageUtils and StringUtil on every request,
                // not when the interceptor is made. addHeader appends rather than replaces, so a
                // request that already carries one of these headers sends both values.
                interceptor = chain -> {
                    Request request = chain.request();
                    Request request1 = request.newBuilder()
                            .addHeader("token", UserInfo.getInstance().getToken())
                            .addHeader("userId", UserInfo.getInstance().getUserId())
                            .addHeader("lang", LanguageUtils.getCurrentLanguageType())
                            .addHeader("currency", StringUtil.getCurrency("com.obbero.rexHB_DANWEI"))
                            .method(request.method(), request.body())
                            .build();

                    LogUtils.eTag("HEADER: userID", UserInfo.getInstance().getUserId());
                    LogUtils.eTag("HEADER: lang", LanguageUtils.getCurrentLanguageType());
                    LogUtils.eTag("HEADER: currency", StringUtil.getCurrency("com.obbero.rexHB_DANWEI"));


                    Response response = chain.proceed(request1);
                    return response;
                };
                break;
            case 3:
                // Sends the same credentials as mode 2 but as URL query parameters; the rebuilt
                // request keeps its method, headers and body.
                interceptor = chain -> {
                    Request request = chain.request();
                    HttpUrl httpUrl = request.url()
                            .newBuilder()
                            .addQueryParameter("token", UserInfo.getInstance().getToken())
                            .addQueryParameter("userId", UserInfo.getInstance().getUserId())
                            .build();
                    request = request.newBuilder().url(httpUrl).build();
                    Response response = chain.proceed(request);
                    return response;
                };
                break;
        }
        return interceptor;
    }

    /**
     * Connections time out after 30 seconds, and reads and writes after 20 seconds each;
     * retryOnConnectionFailure lets OkHttp silently retry after certain connection failures.
     */
    static void setHttpConfig(OkHttpClient.Builder builder) {
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
    }
}
