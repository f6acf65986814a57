package app.settings;

import app.network.ApiClient;

public class ApiConfig {

    private static String token = "";

    public static String getToken() {
        return token;
    }

    // Rebuilds the Retrofit instance so it picks up the new value
    public static void setToken(String newToken) {
        // The token must be stored before the rebuild, because the rebuild reads it back through
        // getToken.
        token = newToken;
        ApiClient.rebuildRetrofit();
    }

    /**
     * The system property gateway.url points the gateway at another host, e.g. the server
     * stand-in on this machine.
     */
    public static String getBaseUrl() {
        return System.getProperty("gateway.url", "https://gateway.example/");
    }


    public static void logMessage(String msg) {
    }
}
