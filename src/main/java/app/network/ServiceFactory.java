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

public class ServiceFactory {

    private static d0.b_2 httpBuilder;
    private static t.b_2 retrofitBuilder;

    static {
        d0.b_2 builder = new d0.b_2();
        builder.f(60, TimeUnit.SECONDS);
        builder.c(60, TimeUnit.SECONDS);
        httpBuilder = builder;

        t.b_2 builder2 = new t.b_2();
        builder2.b(ApiConfig.getBaseUrl());
        builder2.a(retrofit2.y.a.a_2.f());
        retrofitBuilder = builder2;

        httpBuilder.e().add(new AuthInterceptor());
        httpBuilder.e().add(new CookieSaveInterceptor());
    }

    public static <S> S createService(Class<S> serviceClass) {
        return createServiceWithHeaders(serviceClass, null);
    }

    public static <S> S createServiceWithHeaders(Class<S> serviceClass, HashMap<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            // Holds the caller's map by reference, so later edits to that map change the headers
            // it sends.
            httpBuilder.e().add(new a0() {
                @Override
                public i0 a(a0.a_2 chain) throws IOException {
                    g0 request = chain.g();
                    g0.a_2 builder = request.g();
                    for (Map.Entry<String, String> header : headers.entrySet())
                        builder.d(header.getKey(), header.getValue());
                    builder.f(request.f(), request.a());
                    return chain.d(builder.b());
                }

            });
        }
        // A new client and Retrofit instance are built on every call, so each service gets the
        // interceptors httpBuilder holds at that moment.
        retrofitBuilder.f(httpBuilder.a());
        return retrofitBuilder.d().b(serviceClass);
    }

}
