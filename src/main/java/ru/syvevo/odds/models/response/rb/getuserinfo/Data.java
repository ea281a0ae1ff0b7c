/*
 * Mirrors a user statistics object key for key: a place, profit values, bet counts, factor values
 * and a raw bets list, each behind a getter and setter pair that stores and returns the value
 * unchanged. It maps the same JSON keys as the getcurrentuserinfo Data model but types every
 * numeric key as Integer, so values read through it are whole numbers. Nothing here converts
 * between the two models.
 */
package ru.syvevo.odds.models.response.rb.getuserinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Any key the reply omits stays null, and unboxing a null Integer into an int throws
     * NullPointerException, so check for null before doing arithmetic.
     */
    @Expose
    @SerializedName("place")
    private Integer place;

    /**
     * profit_percent is an Integer, so a JSON value of 12.0 parses as 12, while 12.5 makes Gson
     * throw JsonSyntaxException and fail the whole object.
     */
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
     * The factor keys are Integer too, and the same whole-number rule applies: a value such as
     * 1.85 breaks the parse, whereas the getcurrentuserinfo model reads it as a Double.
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
     * The elements are untyped, so Gson builds maps, lists, strings, Doubles or Booleans from each
     * JSON element, and callers must cast them. The list is null when the key is absent.
     */
    @Expose
    @SerializedName("bets")
    private List<Object> bets = null;

    /**
     * 
     * @return
     *     The place
     */
    public Integer getPlace() {
        return place;
    }

    /**
     * 
     * @param place
     *     The place
     */
    public void setPlace(Integer place) {
        this.place = place;
    }

    /**
     * 
     * @return
     *     The profitPercent
     */
    public Integer getProfitPercent() {
        return profitPercent;
    }

    /**
     * 
     * @param profitPercent
     *     The profit_percent
     */
    public void setProfitPercent(Integer profitPercent) {
        this.profitPercent = profitPercent;
    }

    /**
     * 
     * @return
     *     The profit
     */
    public Integer getProfit() {
        return profit;
    }

    /**
     * 
     * @param profit
     *     The profit
     */
    public void setProfit(Integer profit) {
        this.profit = profit;
    }

    /**
     * 
     * @return
     *     The betsCount
     */
    public Integer getBetsCount() {
        // betsCount is read on its own, separately from bets_won, bets_lost and bets_returned, and
        // nothing here checks that they add up.
        return betsCount;
    }

    /**
     * 
     * @param betsCount
     *     The bets_count
     */
    public void setBetsCount(Integer betsCount) {
        this.betsCount = betsCount;
    }

    /**
     * 
     * @return
     *     The betsWon
     */
    public Integer getBetsWon() {
        return betsWon;
    }

    /**
     * 
     * @param betsWon
     *     The bets_won
     */
    public void setBetsWon(Integer betsWon) {
        this.betsWon = betsWon;
    }

    /**
     * 
     * @return
     *     The betsLost
     */
    public Integer getBetsLost() {
        return betsLost;
    }

    /**
     * 
     * @param betsLost
     *     The bets_lost
     */
    public void setBetsLost(Integer betsLost) {
        this.betsLost = betsLost;
    }

    /**
     * 
     * @return
     *     The betsReturned
     */
    public Integer getBetsReturned() {
        return betsReturned;
    }

    /**
     * 
     * @param betsReturned
     *     The bets_returned
     */
    public void setBetsReturned(Integer betsReturned) {
        this.betsReturned = betsReturned;
    }

    /**
     * 
     * @return
     *     The maxWinFactor
     */
    public Integer getMaxWinFactor() {
        return maxWinFactor;
    }

    /**
     * 
     * @param maxWinFactor
     *     The max_win_factor
     */
    public void setMaxWinFactor(Integer maxWinFactor) {
        this.maxWinFactor = maxWinFactor;
    }

    /**
     * 
     * @return
     *     The avgWinFactor
     */
    public Integer getAvgWinFactor() {
        return avgWinFactor;
    }

    /**
     * 
     * @param avgWinFactor
     *     The avg_win_factor
     */
    public void setAvgWinFactor(Integer avgWinFactor) {
        this.avgWinFactor = avgWinFactor;
    }

    /**
     * 
     * @return
     *     The avgLossFactor
     */
    public Integer getAvgLossFactor() {
        return avgLossFactor;
    }

    /**
     * 
     * @param avgLossFactor
     *     The avg_loss_factor
     */
    public void setAvgLossFactor(Integer avgLossFactor) {
        this.avgLossFactor = avgLossFactor;
    }

    /**
     * 
     * @return
     *     The avgReturnFactor
     */
    public Integer getAvgReturnFactor() {
        return avgReturnFactor;
    }

    /**
     * 
     * @param avgReturnFactor
     *     The avg_return_factor
     */
    public void setAvgReturnFactor(Integer avgReturnFactor) {
        this.avgReturnFactor = avgReturnFactor;
    }

    /**
     * 
     * @return
     *     The avgFactor
     */
    public Integer getAvgFactor() {
        // The value is returned as stored; nothing here computes an average from the other fields.
        return avgFactor;
    }

    /**
     * 
     * @param avgFactor
     *     The avg_factor
     */
    public void setAvgFactor(Integer avgFactor) {
        this.avgFactor = avgFactor;
    }

    /**
     * 
     * @return
     *     The bets
     */
    public List<Object> getBets() {
        return bets;
    }

    /**
     * 
     * @param bets
     *     The bets
     */
    public void setBets(List<Object> bets) {
        // The caller's list is stored as is, not copied, so edits made to it afterwards are seen
        // by getBets.
        this.bets = bets;
    }

}
