/*
 * Gson result holding a numeric terminal id and a string authority id; an absent terminalId reads
 * as 0.
 */
package app.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TerminalInfo {

    @Expose @SerializedName("terminalId")
    private int terminalId;
    @Expose @SerializedName("authorityId")
    private String authorityId;

    public String getAuthorityId() {
        return authorityId;
    }

    public int getTerminalId() {
        return terminalId;
    }

}
