/*
 * Describes one session: the application and university titles, id, client IP, OS, phone number
 * and last-used time. The device details are kept as a JSON string and parsed into DeviceDetails
 * only when asked for. The outer fields carry no annotations, so Gson maps them by their Java
 * names.
 */
package app.network.model.response;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionInfo {
    private String applicationTitle;
    private String universityTitle;
    private String id;
    private String clientIp;
    private String deviceInformation;
    private long lastUsed;
    private String os;
    private String phoneNumber;

    /**
     * Holds the parsed device details, with the JSON keys written in snake_case.
     */
    public class DeviceDetails {
        @Expose @SerializedName("os_api_level")
        private String osApiLevel;
        @Expose @SerializedName("device")
        private String device;
        @Expose @SerializedName("os_version")
        private String osVersion;
        @Expose @SerializedName("model_and_product")
        private String modelAndProduct;

        public String getDevice() {
            return device;
        }

        public String getModelAndProduct() {
            return modelAndProduct;
        }

        public String getOsApiLevel() {
            return osApiLevel;
        }

        public String getOsVersion() {
            return osVersion;
        }

    }

    public String getApplicationTitle() {
        return applicationTitle;
    }

    public String getClientIp() {
        return clientIp;
    }

    // deviceInformation is stored as a JSON string
    public DeviceDetails getDeviceInformation() {
        // Builds a default Gson and parses the string again on every call. A null string returns
        // null, and malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(deviceInformation, DeviceDetails.class);
    }

    public String getId() {
        return id;
    }

    public long getLastUsed() {
        return lastUsed;
    }

    public String getOs() {
        return os;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUniversityTitle() {
        return universityTitle;
    }

}
