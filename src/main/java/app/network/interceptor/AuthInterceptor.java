/*
 * Attaches the stored credentials to each request passed through it: one Cookie header per saved
 * cookie and, when a session id is set, a bearer Authorization header. Both are read from the
 * static AppSettings fields on every call.
 */
package app.network.interceptor;

import app.settings.AppSettings;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashSet;

public class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        HashSet<String> cookies = AppSettings.cookies;
        if (cookies != null)
            for (String cookie : cookies) {
                // addHeader appends rather than replaces, so each cookie string goes out as its
                // own Cookie header line.
                builder.addHeader("Cookie", cookie);
            }

        if (AppSettings.sessionId != null) builder.addHeader("Authorization", "Bearer "+AppSettings.sessionId);

        // The request proceeds with the added headers, and the response is returned as is.
        return chain.proceed(builder.build());
    }

}
