/*
 * Holds one bookmaker's coefficient for an outcome: the bookmaker's ids and its linked
 * BookmakerExternalRb record, the current and previous values, a trend direction, a timestamp and
 * a best flag. OutcomeX keeps a list of these.
 */
package ru.syvevo.odds.models.response.oddsapi.coefficients;

import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;

public class CoefficientX {

    /**
     * Kept as text but read back as a number through getBookmakerId.
     */
    private String bookmakerId;
    private Integer bookmakerExternalId;
    private BookmakerExternalRb bookmakerExternalRb;

    private Double coefficientValue;

    private Integer trendDirection;
    /**
     * Stored as a Float while the current value is a Double, so comparing the two widens this
     * value to double.
     */
    private Float prevCoefficientValue;

    private Integer timestamp;
    /**
     * Primitive, so it reads false until setBest is called.
     */
    private boolean isBest;

    public Integer getBookmakerId() {
        // Parses the stored text on every call, so a null or non-numeric id throws
        // NumberFormatException, while "12" gives 12.
        return Integer.valueOf(bookmakerId);
    }

    public void setBookmakerId(String bookmakerId) {
        this.bookmakerId = bookmakerId;
    }

    public Integer getBookmakerExternalId() {
        return bookmakerExternalId;
    }

    public void setBookmakerExternalId(Integer bookmakerExternalId) {
        this.bookmakerExternalId = bookmakerExternalId;
    }

    public BookmakerExternalRb getBookmakerExternalRb() {
        return bookmakerExternalRb;
    }

    public void setBookmakerExternalRb(BookmakerExternalRb bookmakerExternalRb) {
        this.bookmakerExternalRb = bookmakerExternalRb;
    }

    public Double getCoefficientValue() {
        return coefficientValue;
    }

    public void setCoefficientValue(Double coefficientValue) {
        this.coefficientValue = coefficientValue;
    }

    public Integer getTrendDirection() {
        return trendDirection;
    }

    public void setTrendDirection(Integer trendDirection) {
        this.trendDirection = trendDirection;
    }

    public Float getPrevCoefficientValue() {
        return prevCoefficientValue;
    }

    public void setPrevCoefficientValue(Float prevCoefficientValue) {
        this.prevCoefficientValue = prevCoefficientValue;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isBest() {
        return isBest;
    }

    public void setBest(boolean best) {
        isBest = best;
    }

}
