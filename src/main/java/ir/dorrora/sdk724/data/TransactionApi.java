/*
 * Sends JSON requests over OkHttp and delivers each outcome at most once to an ApiCallback on the
 * main thread. The three public request methods only pick a path for post, which enqueues the call
 * and records it in pending. finished decides whether an answer is still wanted, and cancelPending
 * empties the list so late answers are dropped.
 */
package ir.dorrora.sdk724.data;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the module's transaction server: each call POSTs its JSON to sdk724/session,
 * sdk724/payment or sdk724/verify and answers on the main thread. The system property sdk724.url
 * points it at another host, e.g. the server stand-in on this machine.
 */
public class TransactionApi {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static TransactionApi instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Calls enqueued and not yet answered, read and written only under this instance's lock.
     */
    private final List<Call> pending = new ArrayList<>();

    public static synchronized TransactionApi getInstance() {
        if (instance == null) {
            instance = new TransactionApi();
        }
        return instance;
    }

    public void requestSession(JSONObject request, ApiCallback callback) {
        post("sdk724/session", request, callback);
    }

    public void requestPayment(JSONObject request, ApiCallback callback) {
        post("sdk724/payment", request, callback);
    }

    public void verifyPayment(JSONObject request, ApiCallback callback) {
        post("sdk724/verify", request, callback);
    }

    /** Calls still in flight are dropped without an answer. */
    public synchronized void cancelPending() {
        for (Call call : pending) {
            call.cancel();
        }
        pending.clear();
    }

    private synchronized void post(String path, JSONObject request, final ApiCallback callback) {
        // A null request never reaches the network, and the exception still arrives on the main
        // thread after post has returned.
        if (request == null) {
            // the request builders give null when they fail
            mainHandler.post(() -> callback.onException("no request"));
            return;
        }
        // The base URL is joined to the path as text, so one set through the property must end
        // with a slash.
        String baseUrl = System.getProperty("sdk724.url", "https://sdk724.example/");
        Call call = client.newCall(new Request.Builder()
                .url(baseUrl + path)
                .post(RequestBody.create(JSON, request.toString()))
                .build());
        pending.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (finished(call)) {
                    // A null exception message reaches the callback as the text "null".
                    mainHandler.post(() -> callback.onException(String.valueOf(e.getMessage())));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the finished check, so it is consumed even for a call
                // whose answer is dropped.
                String body = response.body() == null ? "" : response.body().string();
                if (!finished(call)) {
                    return;
                }
                if (!response.isSuccessful()) {
                    // Any non-2xx status goes to onFailure as text, so 404 becomes "404".
                    mainHandler.post(() -> callback.onFailure(String.valueOf(response.code())));
                    return;
                }
                try {
                    // An empty body on a 2xx response fails to parse and goes to onException.
                    JSONObject answer = new JSONObject(body);
                    mainHandler.post(() -> callback.onSuccess(answer));
                } catch (JSONException e) {
                    mainHandler.post(() -> callback.onException(e.getMessage()));
                }
            }
        });
    }

    /** False when the call was cancelled. */
    private synchronized boolean finished(Call call) {
        // remove returns true only the first time for a given call, so each call answers at most
        // once, and after cancelPending it returns false.
        return pending.remove(call) && !call.isCanceled();
    }

    public interface ApiCallback {
        void onSuccess(JSONObject response);

        void onFailure(String statusCode);

        void onException(String errorMessage);
    }
}
