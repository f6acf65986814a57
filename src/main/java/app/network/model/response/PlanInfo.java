/*
 * Read-only view of one plan entry as Gson parses it: id, title, display color and period, plus
 * three integer amounts and a text describing the payable amount. The class has no constructor or
 * setters, so values come only from JSON.
 */
package app.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlanInfo {
    @Expose @SerializedName("color")
    private String color;
    @Expose @SerializedName("id")
    private String id;
    /**
     * newPrice, payable and price are ints, so an absent key reads as 0 and cannot be told apart
     * from a real zero.
     */
    @Expose @SerializedName("newPrice")
    private int newPrice;
    @Expose @SerializedName("payable")
    private int payable;
    @Expose @SerializedName("payableDescription")
    private String payableDescription;
    @Expose @SerializedName("period")
    private String period;
    @Expose @SerializedName("price")
    private int price;
    @Expose @SerializedName("title")
    private String title;

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public int getNewPrice() {
        return newPrice;
    }

    /**
     * Returns the raw payable value; it is not computed from price or newPrice here.
     */
    public int getPayable() {
        return payable;
    }

    public String getPayableDescription() {
        return payableDescription;
    }

    public String getPeriod() {
        return period;
    }

    public int getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
