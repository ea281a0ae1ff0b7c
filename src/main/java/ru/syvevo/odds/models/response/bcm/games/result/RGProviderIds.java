/*
 * Collects five optional Integer ids, one field per JSON key: "cm2", "sr", "sr_global_hockey",
 * "sr_tennis" and "sr_basketball". A key missing from the input leaves its field null.
 */
package ru.syvevo.odds.models.response.bcm.games.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RGProviderIds {

    @SerializedName("cm2")
    @Expose
    private Integer cm2;

    @SerializedName("sr")
    @Expose
    private Integer sr;

    @SerializedName("sr_global_hockey")
    @Expose
    private Integer srGlobalHockey;

    @SerializedName("sr_tennis")
    @Expose
    private Integer srTennis;

    @SerializedName("sr_basketball")
    @Expose
    private Integer srBasketball;

    public Integer getCm2() {
        return cm2;
    }

    public void setCm2(Integer cm2) {
        this.cm2 = cm2;
    }

    public Integer getSr() {
        return sr;
    }

    public void setSr(Integer sr) {
        this.sr = sr;
    }

    public Integer getSrGlobalHockey() {
        return srGlobalHockey;
    }

    public void setSrGlobalHockey(Integer srGlobalHockey) {
        this.srGlobalHockey = srGlobalHockey;
    }

    public Integer getSrTennis() {
        return srTennis;
    }

    public void setSrTennis(Integer srTennis) {
        this.srTennis = srTennis;
    }

    public Integer getSrBasketball() {
        return srBasketball;
    }

    public void setSrBasketball(Integer srBasketball) {
        this.srBasketball = srBasketball;
    }
}
