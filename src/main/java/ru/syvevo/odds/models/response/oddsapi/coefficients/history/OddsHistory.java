package ru.syvevo.odds.models.response.oddsapi.coefficients.history;

/**
 * One point of a coefficient's history, built by hand from a [bookmakerId, outcomeId, timestamp,
 * coefficient] row. The timestamp is in epoch milliseconds.
 */
public class OddsHistory {

    private Integer bookmakerId;
    private Integer outcomeId;
    private Long timestamp;
    private Float coefficientValue;

    public Integer getBookmakerId() {
        return bookmakerId;
    }

    public void setBookmakerId(Integer bookmakerId) {
        this.bookmakerId = bookmakerId;
    }

    public Integer getOutcomeId() {
        return outcomeId;
    }

    public void setOutcomeId(Integer outcomeId) {
        this.outcomeId = outcomeId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Float getCoefficientValue() {
        return coefficientValue;
    }

    public void setCoefficientValue(Float coefficientValue) {
        this.coefficientValue = coefficientValue;
    }

}
