package app.network;

import app.network.interceptor.AuthInterceptor;
import app.network.interceptor.CookieSaveInterceptor;
import app.settings.ApiConfig;
import android.os.Handler;
import android.os.Looper;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static OkHttpClient.Builder httpBuilder;
    private static Retrofit retrofit;

    static {
        httpBuilder = new OkHttpClient.Builder();
        httpBuilder.readTimeout(60, TimeUnit.SECONDS);
        httpBuilder.connectTimeout(60, TimeUnit.SECONDS);
        httpBuilder.interceptors().add(new AuthInterceptor());
        httpBuilder.interceptors().add(new CookieSaveInterceptor());
    }

    /**
     * Until this runs at least once, retrofit stays null and createServiceWithHeaders throws
     * NullPointerException.
     */
    public static void rebuildRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ApiConfig.getCollegeUrl());
        builder.addConverterFactory(GsonConverterFactory.create());
        // Callbacks run on the main thread, where the screens expect them; Retrofit would pick
        // its own thread where it does not detect Android (e.g. under Robolectric).
        builder.callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command));
        builder.client(buildClient(httpBuilder));
        retrofit = builder.build();
    }


    // Builds the client with the platform's default certificate and hostname checks
    private static OkHttpClient buildClient(OkHttpClient.Builder builder) {
        return builder.build();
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
            // affect the requests it handles. It goes on a copy of the shared client, for this
            // service alone.
            OkHttpClient.Builder clientBuilder = httpBuilder.build().newBuilder();
            clientBuilder.interceptors().add(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder();
                    // Each map entry is applied to the request before it is passed on.
                    for (Map.Entry<String, String> header : headers.entrySet())
                        builder.header(header.getKey(), header.getValue());
                    builder.method(request.method(), request.body());
                    return chain.proceed(builder.build());
                }

            });
            return retrofit.newBuilder().client(buildClient(clientBuilder)).build().create(serviceClass);
        }
        return retrofit.create(serviceClass);
    }

}
