package ru.syvevo.odds.models.response.oddsapi.coefficients;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an odds provider (bookmaker). Read by the server's Gson, from the bundled asset and
 * from preferences, so every field names its key. The two orders and the referral url are set by
 * the app itself.
 */
public class Provider {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("rbId")
    private Integer rbId;

    @Expose
    @SerializedName("orderCoefficients")
    private Integer orderCoefficients;

    @Expose
    @SerializedName("orderCharts")
    private Integer orderCharts;

    @Expose
    @SerializedName("urlReferral")
    private String urlReferral;

    public Integer getId() {
        return id;
    }

    public Integer getRbId() {
        return rbId;
    }

    public Integer getOrderCoefficients() {
        return orderCoefficients;
    }

    public void setOrderCoefficients(Integer orderCoefficients) {
        this.orderCoefficients = orderCoefficients;
    }

    public Integer getOrderCharts() {
        return orderCharts;
    }

    public void setOrderCharts(Integer orderCharts) {
        this.orderCharts = orderCharts;
    }

    public String getUrlReferral() {
        return urlReferral;
    }

    public void setUrlReferral(String urlReferral) {
        this.urlReferral = urlReferral;
    }

}
