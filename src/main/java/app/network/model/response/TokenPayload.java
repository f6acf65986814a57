/*
 * Read-only model of the claims in a token payload: creation and expiry times, role list,
 * application and version ids, subject, session, user and university ids, and audience. It has
 * only getters, so every value comes from Gson parsing.
 */
package app.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TokenPayload {

    @Expose @SerializedName("created")
    private long created;
    /**
     * This stays null, not empty, when the roleList key is absent.
     */
    @Expose @SerializedName("roleList")
    private ArrayList<String> roleList;
    @Expose @SerializedName("applicationId")
    private String applicationId;
    @Expose @SerializedName("applicationVersionId")
    private String applicationVersionId;
    @Expose @SerializedName("sub")
    private String sub;
    @Expose @SerializedName("sessionId")
    private String sessionId;
    @Expose @SerializedName("userId")
    private String userId;
    @Expose @SerializedName("universityId")
    private String universityId;
    /**
     * This is read as a long and taken as sent; nothing here compares it with the current time.
     */
    @Expose @SerializedName("exp")
    private long exp;
    @Expose @SerializedName("audience")
    private String audience;

    public String getApplicationId() {
        return applicationId;
    }

    public String getApplicationVersionId() {
        return applicationVersionId;
    }

    public String getAudience() {
        return audience;
    }

    public long getCreated() {
        return created;
    }

    public long getExp() {
        return exp;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public ArrayList<String> getRoleList() {
        return roleList;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSub() {
        return sub;
    }

    public String getUniversityId() {
        return universityId;
    }

    public String getUserId() {
        return userId;
    }

}
