/*
 * Gson result of a login call, holding a token, a username and a raw status string.
 */
package app.network.model.response;

import app.model.ResponseStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @Expose @SerializedName("token")
    private String token;
    @Expose @SerializedName("username")
    private String username;
    @Expose @SerializedName("status")
    private String status;

    /**
     * The stored string is converted through ResponseStatus.get on every call; that method decides
     * the result for null or unknown strings.
     */
    public ResponseStatus getStatus() {
        return ResponseStatus.get(status);
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

}
