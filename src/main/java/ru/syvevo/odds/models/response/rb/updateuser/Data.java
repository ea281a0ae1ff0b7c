/*
 * Maps a statistics-style JSON object into nullable fields through Gson, and its getters and
 * setters pass values through without checks or conversion.
 */
package ru.syvevo.odds.models.response.rb.updateuser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Same keys and number types as UserStatisticsModel, except place: counts are Integer (Gson accepts
 * 12 or 12.0 and rejects 12.5), profit and the factors Double. Missing keys leave null.
 */
public class Data {

    /**
     * This is an Integer rather than an Object as in UserStatisticsModel. A fractional place value
     * therefore fails the parse, where that class would accept any JSON type; a missing or null
     * place stays null.
     */
    @SerializedName("place")
    @Expose
    private Integer place;

    /**
     * Doubles accept both integral and fractional numbers, so a JSON 15 is stored as 15.0.
     */
    @SerializedName("profit_percent")
    @Expose
    private Double profitPercent;

    @SerializedName("profit")
    @Expose
    private Double profit;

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

    /**
     * Unlike UserStatisticsModel, this class has no by_bookmaker field, so Gson skips that key if
     * the JSON carries it.
     */
    @SerializedName("avg_factor")
    @Expose
    private Double avgFactor;

    /**
     * The element type is Object, so Gson builds each entry generically: a JSON object becomes a
     * Map of its keys, numbers become Double and strings become String. Reading a bet therefore
     * means casting it and looking up keys by name.
     */
    @SerializedName("bets")
    @Expose
    private List<Object> bets = null;

    /**
     * Returns null when the response had no place, so unbox only after checking.
     */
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

    /**
     * Returns the held list, not a copy, and returns null when the bets key was missing.
     */
    public List<Object> getBets() {
        return bets;
    }

    public void setBets(List<Object> bets) {
        this.bets = bets;
    }

}
