/*
 * Gson result listing the available plans, together with a count of plans remaining.
 */
package app.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlanListResponse {
    @Expose @SerializedName("planList")
    private ArrayList<PlanInfo> planResponses;
    /**
     * This is a long, so an absent planRemained key reads as 0.
     */
    @Expose @SerializedName("planRemained")
    private long remained;

    /**
     * The constructor takes the count first and the list second, the reverse of the field order.
     */
    public PlanListResponse(long planRemained, ArrayList<PlanInfo> planResponses) {
        this.remained = planRemained;
        this.planResponses = planResponses;
    }

    public ArrayList<PlanInfo> getPlanResponses() {
        return planResponses;
    }

    public long getRemained() {
        return remained;
    }

}
