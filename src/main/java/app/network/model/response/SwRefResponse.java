/*
 * Gson result pairing a reference number, read from the lowercase swrefNum key, with a boolean
 * status that defaults to false when absent.
 */
package app.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SwRefResponse {

    @Expose @SerializedName("swrefNum")
    private String SWRefNum;
    @Expose @SerializedName("status")
    private boolean status;

    public String getSWRefNum() {
        return SWRefNum;
    }

    public boolean isStatus() {
        return status;
    }

}
