package app.settings;

import app.network.ApiClient;

public class ApiConfig {

    private static String collegeUrl = "";

    public static String getCollegeUrl() {
        return collegeUrl;
    }

    // Rebuilds the Retrofit instance so it picks up the new value
    public static void setCollegeUrl(String newCollegeUrl) {
        // The URL must be stored before the rebuild, because the rebuild reads it back through
        // getCollegeUrl.
        collegeUrl = newCollegeUrl;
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
