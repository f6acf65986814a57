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

public class ServiceFactory {

    private static OkHttpClient.Builder httpBuilder;
    private static Retrofit.Builder retrofitBuilder;

    static {
        httpBuilder = new OkHttpClient.Builder();
        httpBuilder.readTimeout(60, TimeUnit.SECONDS);
        httpBuilder.connectTimeout(60, TimeUnit.SECONDS);

        retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        // Callbacks run on the main thread, as in ApiClient.
        retrofitBuilder.callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command));

        httpBuilder.interceptors().add(new AuthInterceptor());
        httpBuilder.interceptors().add(new CookieSaveInterceptor());
    }

    public static <S> S createService(Class<S> serviceClass) {
        return createServiceWithHeaders(serviceClass, null);
    }

    public static <S> S createServiceWithHeaders(Class<S> serviceClass, HashMap<String, String> headers) {
        OkHttpClient.Builder clientBuilder = httpBuilder;
        if (headers != null && !headers.isEmpty()) {
            // Holds the caller's map by reference, so later edits to that map change the headers
            // it sends. It goes on a copy of the shared client, for this service alone.
            clientBuilder = httpBuilder.build().newBuilder();
            clientBuilder.interceptors().add(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder();
                    for (Map.Entry<String, String> header : headers.entrySet())
                        builder.header(header.getKey(), header.getValue());
                    builder.method(request.method(), request.body());
                    return chain.proceed(builder.build());
                }

            });
        }
        // A new client and Retrofit instance are built on every call, so each service gets the
        // base URL setting, the interceptors httpBuilder holds at that moment and its own headers.
        retrofitBuilder.baseUrl(ApiConfig.getBaseUrl());
        retrofitBuilder.client(clientBuilder.build());
        return retrofitBuilder.build().create(serviceClass);
    }

}
