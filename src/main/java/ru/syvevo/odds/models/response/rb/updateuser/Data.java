package ru.syvevo.odds.models.response.rb.updateuser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Same keys as UserStatisticsModel, but every number here is Integer. Gson accepts 12 or 12.0 for
 * these fields and rejects 12.5 with JsonSyntaxException. Missing keys leave null.
 */
public class Data {

    /**
     * Integer here, while UserStatisticsModel reads the same key as Object.
     */
    @SerializedName("place")
    @Expose
    private Integer place;

    @SerializedName("profit_percent")
    @Expose
    private Integer profitPercent;

    @SerializedName("profit")
    @Expose
    private Integer profit;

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
    private Integer maxWinFactor;

    @SerializedName("avg_win_factor")
    @Expose
    private Integer avgWinFactor;

    @SerializedName("avg_loss_factor")
    @Expose
    private Integer avgLossFactor;

    @SerializedName("avg_return_factor")
    @Expose
    private Integer avgReturnFactor;

    @SerializedName("avg_factor")
    @Expose
    private Integer avgFactor;

    /**
     * Element type is Object, so Gson builds untyped values: JSON objects become maps and numbers
     * become Double, not Bet instances. The list is null when the key is absent.
     */
    @SerializedName("bets")
    @Expose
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

    public void setBets(List<Object> bets) {
        this.bets = bets;
    }

}
