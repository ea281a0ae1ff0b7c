/*
 * Mirrors one JSON object key for key. Each of its thirteen values sits behind a getter and setter
 * pair with no checks and no derived values, so what a setter stores is exactly what the matching
 * getter returns. Nothing here computes one field from another.
 */
package ru.syvevo.odds.models.response.rb.getcurrentuserinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a user's betting stats. Counts are boxed Integers; profit and the factors are
 * Doubles, as odds are fractional. A key the reply omits stays null. Check it before unboxing or
 * doing arithmetic.
 */
public class Data {

    @Expose
    @SerializedName("place")
    private Integer place;

    /**
     * Unlike the getuserinfo model, these keys map to Double, so a fractional value such as 12.5
     * parses without error, and a whole JSON number such as 3 is read as 3.0.
     */
    @Expose
    @SerializedName("profit_percent")
    private Double profitPercent;

    @Expose
    @SerializedName("profit")
    private Double profit;

    /**
     * The counts stay Integer, so a fractional value in one of these keys, such as 4.5, makes Gson
     * throw JsonSyntaxException and fail the whole parse.
     */
    @Expose
    @SerializedName("bets_count")
    private Integer betsCount;

    @Expose
    @SerializedName("bets_won")
    private Integer betsWon;

    @Expose
    @SerializedName("bets_lost")
    private Integer betsLost;

    @Expose
    @SerializedName("bets_returned")
    private Integer betsReturned;

    @Expose
    @SerializedName("max_win_factor")
    private Double maxWinFactor;

    @Expose
    @SerializedName("avg_win_factor")
    private Double avgWinFactor;

    @Expose
    @SerializedName("avg_loss_factor")
    private Double avgLossFactor;

    @Expose
    @SerializedName("avg_return_factor")
    private Double avgReturnFactor;

    @Expose
    @SerializedName("avg_factor")
    private Double avgFactor;

    /**
     * Because the list is typed List<Object>, Gson builds each element from the JSON itself:
     * objects become LinkedTreeMap instances, arrays ArrayList, numbers Double and strings String.
     * Callers must check and cast each element, and the field stays null when the key is absent.
     */
    @Expose
    @SerializedName("bets")
    private List<Object> bets = null;

    public Integer getPlace() {
        return place;
    }

    public void setPlace(Integer place) {
        this.place = place;
    }

    public Double getProfitPercent() {
        return profitPercent;
    }

    public void setProfitPercent(Double profitPercent) {
        this.profitPercent = profitPercent;
    }

    public Double getProfit() {
        return profit;
    }

    public void setProfit(Double profit) {
        this.profit = profit;
    }

    public Integer getBetsCount() {
        return betsCount;
    }

    public void setBetsCount(Integer betsCount) {
        this.betsCount = betsCount;
    }

    public Integer getBetsWon() {
        return betsWon;
    }

    public void setBetsWon(Integer betsWon) {
        this.betsWon = betsWon;
    }

    public Integer getBetsLost() {
        return betsLost;
    }

    public void setBetsLost(Integer betsLost) {
        this.betsLost = betsLost;
    }

    public Integer getBetsReturned() {
        return betsReturned;
    }

    public void setBetsReturned(Integer betsReturned) {
        this.betsReturned = betsReturned;
    }

    public Double getMaxWinFactor() {
        return maxWinFactor;
    }

    public void setMaxWinFactor(Double maxWinFactor) {
        this.maxWinFactor = maxWinFactor;
    }

    public Double getAvgWinFactor() {
        return avgWinFactor;
    }

    public void setAvgWinFactor(Double avgWinFactor) {
        this.avgWinFactor = avgWinFactor;
    }

    public Double getAvgLossFactor() {
        return avgLossFactor;
    }

    public void setAvgLossFactor(Double avgLossFactor) {
        this.avgLossFactor = avgLossFactor;
    }

    public Double getAvgReturnFactor() {
        return avgReturnFactor;
    }

    public void setAvgReturnFactor(Double avgReturnFactor) {
        this.avgReturnFactor = avgReturnFactor;
    }

    public Double getAvgFactor() {
        return avgFactor;
    }

    public void setAvgFactor(Double avgFactor) {
        this.avgFactor = avgFactor;
    }

    public List<Object> getBets() {
        return bets;
    }

    /**
     * The caller's list reference is stored rather than a copy, so later changes to that list show
     * through getBets.
     */
    public void setBets(List<Object> bets) {
        this.bets = bets;
    }

}
