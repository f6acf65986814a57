package app.network;

import app.network.interceptor.AuthInterceptor;
import app.network.interceptor.CookieSaveInterceptor;
import app.settings.ApiConfig;
import i.a0;
import i.d0;
import i.g0;
import i.i0;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.t;

public class ApiClient {

    private static d0.b_2 httpBuilder;
    private static t retrofit;

    static {
        d0.b_2 builder = new d0.b_2();
        builder.f(60, TimeUnit.SECONDS);
        builder.c(60, TimeUnit.SECONDS);
        httpBuilder = builder;
        httpBuilder.e().add(new AuthInterceptor());
        httpBuilder.e().add(new CookieSaveInterceptor());
    }

    /**
     * Until this runs at least once, retrofit stays null and createServiceWithHeaders throws
     * NullPointerException.
     */
    public static void rebuildRetrofit() {
        t.b_2 builder = new t.b_2();
        builder.b(ApiConfig.getToken());
        builder.a(retrofit2.y.a.a_2.f());
        builder.f(buildClient(httpBuilder));
        retrofit = builder.d();
    }


    // Builds the client with the platform's default certificate and hostname checks
    private static d0 buildClient(d0.b_2 builder) {
        return builder.a();
    }

    /**
     * Passing null skips the header block, so no extra interceptor is added.
     */
    public static <S> S createService(Class<S> serviceClass) {
        return createServiceWithHeaders(serviceClass, null);
    }

    public static <S> S createServiceWithHeaders(Class<S> serviceClass, HashMap<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            // The anonymous class holds the map itself, not a copy, so later edits to headers
            // affect the requests it handles.
            httpBuilder.e().add(new a0() {
                @Override
                public i0 a(a0.a_2 chain) throws IOException {
                    g0 request = chain.g();
                    g0.a_2 builder = request.g();
                    // Each map entry is applied to the request before it is passed on.
                    for (Map.Entry<String, String> header : headers.entrySet())
                        builder.d(header.getKey(), header.getValue());
                    builder.f(request.f(), request.a());
                    return chain.d(builder.b());
                }

            });
        }
        return retrofit.b(serviceClass);
    }

}
