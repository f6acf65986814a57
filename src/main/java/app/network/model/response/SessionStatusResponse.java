/*
 * Gson result of a session call, holding a session id and a raw status string that is converted to
 * ResponseStatus on each getStatus call.
 */
package app.network.model.response;

import app.model.ResponseStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionStatusResponse {
    @Expose @SerializedName("status")
    private String status;
    @Expose @SerializedName("sessionId")
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public ResponseStatus getStatus() {
        return ResponseStatus.get(status);
    }

}
