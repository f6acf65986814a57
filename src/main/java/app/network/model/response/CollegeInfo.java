/*
 * Describes one college, either filled by Gson from a universityList entry or assembled in code.
 * The three-argument constructor sets id, title and agentUrl, and the chaining setters fill in the
 * rest. Getters return the stored values unchanged.
 */
package app.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CollegeInfo {
    /**
     * The JSON key is _id, not id, so a payload that uses id leaves this field null.
     */
    @Expose @SerializedName("_id")
    private String id;
    @Expose @SerializedName("description")
    private String description;
    @Expose @SerializedName("title")
    private String title;
    @Expose @SerializedName("logo_address")
    private String logoAddress;
    /**
     * This is a primitive boolean, so an absent status key reads as false.
     */
    @Expose @SerializedName("status")
    private boolean status;
    @Expose @SerializedName("agentUrl")
    private String agentUrl;

    /**
     * Description and logoAddress stay null and status stays false until their setters are called.
     */
    public CollegeInfo(String id, String title, String agentUrl) {
        this.id = id;
        this.title = title;
        this.agentUrl = agentUrl;
    }

    /**
     * Each setter returns this, so calls chain, for example new CollegeInfo(i, t,
     * u).setDescription(d).setStatus(true).
     */
    public CollegeInfo setId(String id) {
        this.id = id;
        return this;
    }

    public CollegeInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public CollegeInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public CollegeInfo setLogoAddress(String logoAddress) {
        this.logoAddress = logoAddress;
        return this;
    }

    public CollegeInfo setStatus(boolean status) {
        this.status = status;
        return this;
    }

    public CollegeInfo setAgentUrl(String agentUrl) {
        this.agentUrl = agentUrl;
        return this;
    }

    public String getAgentUrl() {
        return agentUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getLogoAddress() {
        return logoAddress;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns false both when the server sent false and when it sent no status at all.
     */
    public boolean isStatus() {
        return status;
    }

}
