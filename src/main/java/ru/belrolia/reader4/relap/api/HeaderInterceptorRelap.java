/*
 * OkHttp interceptor that rewrites each outgoing request with a device id, the client IP, a bearer
 * token taken from RestClient.API_KEY at call time, and a user-agent header, then passes it down
 * the chain. header() replaces any earlier value under the same name.
 */
package ru.belrolia.reader4.relap.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.relap.RestClient;
import ru.belrolia.reader4.relap.util.RelapUtilsApi;
import ru.belrolia.reader4.relap.util.WebUtil;

public class HeaderInterceptorRelap implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        Request.Builder builder = original.newBuilder()
                .header("X-Relap-Unique", RelapUtilsApi.generateDeviceId())
                .header("X-Real-IP", WebUtil.getIp())
                .header("Authorization", "Bearer " + RestClient.API_KEY);
        // If reading WebUtil's user agent throws, the app engine helper's user agent is used
        // instead; both go through getCheckedUserAgentValue.
        try {
            builder.header("X-Relap-UserAgent", WebUtil.getCheckedUserAgentValue(WebUtil.getUserAgent()));
        } catch (Exception e) {
            builder.header("X-Relap-UserAgent", WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())));
            e.printStackTrace();
        }
        Request request = builder.build();

        return chain.proceed(request);
    }
}
