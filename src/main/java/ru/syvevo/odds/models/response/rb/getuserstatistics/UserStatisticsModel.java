/*
 * Holds one user-statistics response as parsed by Gson: each field is filled from the JSON key
 * named in its @SerializedName, and the getters and setters only read and replace those fields,
 * with no checks or derived values. Keys absent from the JSON leave their fields null, so any
 * getter can return null.
 */
package ru.syvevo.odds.models.response.rb.getuserstatistics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserStatisticsModel {

    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives: a number becomes a Double, a
     * string a String and an object a Map. A place of 3 therefore reads back as 3.0, and callers
     * must check the runtime type before casting.
     */
    @SerializedName("place")
    @Expose
    private Object place;

    @SerializedName("profit_percent")
    @Expose
    private Double profitPercent;

    @SerializedName("profit")
    @Expose
    private Double profit;

    /**
     * Counts are Integer, so an integral JSON number such as 7 parses, while a fractional one such
     * as 7.5 makes Gson fail the whole parse.
     */
    @SerializedName("bets_count")
    @Expose
    private Integer betsCount;

    @SerializedName("bets_won")
    @Expose
    private Integer betsWon;

    @SerializedName("bets_lost")
    @Expose
    private Integer betsLost;

    @SerializedName("bets_returned")
    @Expose
    private Integer betsReturned;

    @SerializedName("max_win_factor")
    @Expose
    private Double maxWinFactor;

    @SerializedName("avg_win_factor")
    @Expose
    private Double avgWinFactor;

    @SerializedName("avg_loss_factor")
    @Expose
    private Double avgLossFactor;

    @SerializedName("avg_return_factor")
    @Expose
    private Double avgReturnFactor;

    @SerializedName("avg_factor")
    @Expose
    private Double avgFactor;

    /**
     * Elements are built as ByBookmaker objects. The null start value stays when the key is
     * missing, so iterate only after a null check.
     */
    @SerializedName("by_bookmaker")
    @Expose
    private List<ByBookmaker> byBookmaker = null;

    @SerializedName("bets")
    @Expose
    private List<Bet> bets = null;

    public Object getPlace() {
        return place;
    }

    public void setPlace(Object place) {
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

    /**
     * Returns the held list itself, so changes made through it alter this model.
     */
    public List<ByBookmaker> getByBookmaker() {
        return byBookmaker;
    }

    public void setByBookmaker(List<ByBookmaker> byBookmaker) {
        this.byBookmaker = byBookmaker;
    }

    /**
     * Like getByBookmaker, this returns the list itself and may return null.
     */
    public List<Bet> getBets() {
        return bets;
    }

    public void setBets(List<Bet> bets) {
        this.bets = bets;
    }

}
