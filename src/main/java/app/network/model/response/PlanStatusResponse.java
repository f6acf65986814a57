/*
 * Gson result pairing a remaining-plan count with a status.
 */
package app.network.model.response;

import app.model.ResponseStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlanStatusResponse {

    @Expose @SerializedName("planRemained")
    private long remained;
    /**
     * Gson fills this directly as a ResponseStatus; it does not pass through ResponseStatus.get as
     * in LoginResponse.
     */
    @Expose @SerializedName("status")
    private ResponseStatus status;

    public long getRemained() {
        return remained;
    }

    public ResponseStatus getStatus() {
        return status;
    }

}
