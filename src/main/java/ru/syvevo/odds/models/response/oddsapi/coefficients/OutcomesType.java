/*
 * Gson fills id, name and marketTypeId from the keys of the same names, leaving any absent key
 * null.
 */
package ru.syvevo.odds.models.response.oddsapi.coefficients;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one outcome type; marketTypeId links it to its MarketsType.
 */
public class OutcomesType {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Integer wrapper: compare it with equals, since == on values outside -128 to 127 can fail.
     */
    @Expose
    @SerializedName("marketTypeId")
    private Integer marketTypeId;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getMarketTypeId() {
        return marketTypeId;
    }

}
