package app.network.model.response;

import app.model.CollegeType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The raw type string is kept and turned into an CollegeType on each getType call.
 */
public class CollegeListResponse {
    @Expose @SerializedName("type")
    private String type;
    @Expose @SerializedName("universityList")
    private ArrayList<CollegeInfo> colleges;


    public CollegeListResponse(String type, ArrayList<CollegeInfo> colleges) {
        this.type = type;
        this.colleges = colleges;
    }

    public ArrayList<CollegeInfo> getColleges() {
        return colleges;
    }

    /**
     * What an unknown or null type yields is decided by CollegeType.get.
     */
    public CollegeType getType() {
        return CollegeType.get(type);
    }

}
