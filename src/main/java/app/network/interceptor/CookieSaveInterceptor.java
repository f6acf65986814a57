/*
 * Runs the request first and then inspects the response. For the free-service call URL only, it
 * copies that response's Set-Cookie values into AppSettings, where AuthInterceptor later reads
 * them back. The response is always returned unchanged.
 */
package app.network.interceptor;

import app.settings.AppSettings;
import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

public class CookieSaveInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request must proceed before anything else, since the cookies come from its response.
        Response response = chain.proceed(chain.request());

        // Only the free-service call hands out the cookies that later requests reuse
        if (chain.request().url().toString().contains("api/college/mobile/free-service/call?serviceKey=HWS_AAA"))
            if (!response.headers("set-cookie").isEmpty()||!response.headers("Set-Cookie").isEmpty()) {
                List<String> headers = response.headers("set-cookie");
                if (headers.isEmpty()) headers = response.headers("Set-Cookie");
                // Putting the values into a set collapses identical cookie strings into one entry.
                HashSet<String> cookies = new HashSet<String>(headers);
                AppSettings.setCookies(cookies);
            }
        return response;
    }
}
