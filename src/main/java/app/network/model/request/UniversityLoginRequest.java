/*
 * Gson request body sent to log a user in to a university. It carries the university id and
 * username, device and OS details, the app's package name and version code, and the phone number
 * and signature hash. The fields are only written by the constructor.
 */
package app.network.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UniversityLoginRequest {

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
     * This is a plain int, so it serializes as a JSON number, and a caller that passes nothing
     * meaningful still sends 0.
     */
    @Expose @SerializedName("appVersionCode")
    private int appVersionCode;
    @Expose @SerializedName("phoneNumber")
    private String phoneNumber;
    @Expose @SerializedName("signatureHash")
    private String signatureHash;

    /**
     * The arguments are positional and seven of the eight are Strings, so swapping two of them
     * still compiles; keep call sites in this order.
     */
    public UniversityLoginRequest(String universityId, String username, String deviceInformation, String os, String packageName, int appVersionCode, String phoneNumber, String signatureHash) {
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
