package ru.syvevo.odds.models.response.rb.getcurrentuserinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a user's betting stats. Every number is a boxed Integer, so a key the reply omits
 * stays null. Check it before unboxing or doing arithmetic.
 */
public class Data {

    @Expose
    @SerializedName("place")
    private Integer place;

    @Expose
    @SerializedName("profit_percent")
    private Integer profitPercent;

    @Expose
    @SerializedName("profit")
    private Integer profit;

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

    /**
     * Factors are read as Integer, so a fractional value in the reply makes Gson fail the parse
     * rather than round it.
     */
    @Expose
    @SerializedName("max_win_factor")
    private Integer maxWinFactor;

    @Expose
    @SerializedName("avg_win_factor")
    private Integer avgWinFactor;

    @Expose
    @SerializedName("avg_loss_factor")
    private Integer avgLossFactor;

    @Expose
    @SerializedName("avg_return_factor")
    private Integer avgReturnFactor;

    @Expose
    @SerializedName("avg_factor")
    private Integer avgFactor;

    /**
     * The items are plain Object, so Gson builds them from its generic types: objects become maps
     * and numbers become Double. The list stays null when the key is absent.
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

    public Integer getProfitPercent() {
        return profitPercent;
    }

    public void setProfitPercent(Integer profitPercent) {
        this.profitPercent = profitPercent;
    }

    public Integer getProfit() {
        return profit;
    }

    public void setProfit(Integer profit) {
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

    public Integer getMaxWinFactor() {
        return maxWinFactor;
    }

    public void setMaxWinFactor(Integer maxWinFactor) {
        this.maxWinFactor = maxWinFactor;
    }

    public Integer getAvgWinFactor() {
        return avgWinFactor;
    }

    public void setAvgWinFactor(Integer avgWinFactor) {
        this.avgWinFactor = avgWinFactor;
    }

    public Integer getAvgLossFactor() {
        return avgLossFactor;
    }

    public void setAvgLossFactor(Integer avgLossFactor) {
        this.avgLossFactor = avgLossFactor;
    }

    public Integer getAvgReturnFactor() {
        return avgReturnFactor;
    }

    public void setAvgReturnFactor(Integer avgReturnFactor) {
        this.avgReturnFactor = avgReturnFactor;
    }

    public Integer getAvgFactor() {
        return avgFactor;
    }

    public void setAvgFactor(Integer avgFactor) {
        this.avgFactor = avgFactor;
    }

    public List<Object> getBets() {
        return bets;
    }

    /**
     * The given list is kept as is, so later changes to it show through this object.
     */
    public void setBets(List<Object> bets) {
        this.bets = bets;
    }

}
