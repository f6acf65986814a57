/*
 * Gson request body for the OTP login call, sending session id, phone number, security code and
 * signature hash under the annotated JSON keys.
 */
package app.network.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpLoginRequest {

    @Expose @SerializedName("sessionId")
    private String sessionId;
    @Expose @SerializedName("phoneNumber")
    private String phoneNumber;
    @Expose @SerializedName("securityCode")
    private String securityCode;
    @Expose @SerializedName("signatureHash")
    private String signatureHash;

    /**
     * Every field is set only here and there are no setters, so an instance cannot change once
     * built.
     */
    public OtpLoginRequest(String sessionId, String phoneNumber, String securityCode, String signatureHash) {
        this.sessionId = sessionId;
        this.phoneNumber = phoneNumber;
        this.securityCode = securityCode;
        this.signatureHash = signatureHash;
    }

}
