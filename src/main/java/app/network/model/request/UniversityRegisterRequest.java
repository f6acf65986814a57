/*
 * Gson request body for registering with a university. It has the same eight JSON keys, types and
 * constructor order as UniversityLoginRequest, but it is a separate class, so a key change made in
 * one does not carry over to the other.
 */
package app.network.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UniversityRegisterRequest {

    @Expose @SerializedName("universityId")
    private String universityId;
    @Expose @SerializedName("username")
    private String username;
    @Expose @SerializedName("deviceInformation")
    private String deviceInformation;
    @Expose @SerializedName("os")
    private String os;
    @Expose @SerializedName("packageName")
    private String packageName;
    /**
     * This is a plain int, written as a JSON number; it defaults to nothing else and is always
     * sent.
     */
    @Expose @SerializedName("appVersionCode")
    private int appVersionCode;
    @Expose @SerializedName("phoneNumber")
    private String phoneNumber;
    @Expose @SerializedName("signatureHash")
    private String signatureHash;

    /**
     * Seven of the eight arguments are Strings in a fixed order, so a mix-up between two of them
     * compiles without warning.
     */
    public UniversityRegisterRequest(String universityId, String username, String deviceInformation, String os, String packageName, int appVersionCode, String phoneNumber, String signatureHash) {
        this.universityId = universityId;
        this.username = username;
        this.deviceInformation = deviceInformation;
        this.os = os;
        this.packageName = packageName;
        this.appVersionCode = appVersionCode;
        this.phoneNumber = phoneNumber;
        this.signatureHash = signatureHash;
    }

}
