/*
 * Describes one betting outcome: its market, outcome type, event, period, team or player and
 * parameter value, with the list of per-bookmaker CoefficientX entries. ResultOddsX sorts its
 * outcomes by getOutcomeTypeId, which maps a missing type to -1, so outcomes without a type come
 * first.
 */
package ru.syvevo.odds.models.response.oddsapi.coefficients.odds;

import java.util.List;

import ru.syvevo.odds.models.response.oddsapi.coefficients.CoefficientX;

public class OutcomeX {

    private Integer marketTypeId;
    private String marketTypeName;
    private Integer outcomeTypeId;
    private String outcomeTypeName;
    private Integer eventVarietyId;
    private Integer eventTypeId;
    private Integer eventPeriodNumber;
    private Integer teamPlayerId;
    private String outcomeParamValue;
    /**
     * Kept as text; getOutcomeId turns it into an Integer.
     */
    private String outcomeId;

    private List<CoefficientX> coefficients;

    public Integer getOutcomeId() {
        // Null stays null, "42" gives 42, and any non-numeric text throws NumberFormatException
        // when read.
        return outcomeId == null ? null : Integer.parseInt(outcomeId);
    }

    public void setOutcomeId(String outcomeId) {
        this.outcomeId = outcomeId;
    }

    public Integer getMarketTypeId() {
        return marketTypeId;
    }

    public void setMarketTypeId(Integer marketTypeId) {
        this.marketTypeId = marketTypeId;
    }

    public String getMarketTypeName() {
        return marketTypeName;
    }

    public void setMarketTypeName(String marketTypeName) {
        this.marketTypeName = marketTypeName;
    }

    public Integer getOutcomeTypeId() {
        // Never returns null: a missing type reads as -1, so callers can unbox and sort on it, and
        // an outcome with no type sorts before one of type 1.
        return outcomeTypeId == null ? -1 : outcomeTypeId;
    }

    public void setOutcomeTypeId(Integer outcomeTypeId) {
        this.outcomeTypeId = outcomeTypeId;
    }

    public String getOutcomeTypeName() {
        return outcomeTypeName;
    }

    public void setOutcomeTypeName(String outcomeTypeName) {
        this.outcomeTypeName = outcomeTypeName;
    }

    public Integer getEventVarietyId() {
        return eventVarietyId;
    }

    public void setEventVarietyId(Integer eventVarietyId) {
        this.eventVarietyId = eventVarietyId;
    }

    public Integer getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(Integer eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public Integer getEventPeriodNumber() {
        return eventPeriodNumber;
    }

    public void setEventPeriodNumber(Integer eventPeriodNumber) {
        this.eventPeriodNumber = eventPeriodNumber;
    }

    public List<CoefficientX> getCoefficients() {
        // Returns the stored list itself, which is null until set.
        return coefficients;
    }

    public void setCoefficients(List<CoefficientX> coefficients) {
        this.coefficients = coefficients;
    }

    public String getOutcomeParamValue() {
        return outcomeParamValue;
    }

    public void setOutcomeParamValue(String outcomeParamValue) {
        this.outcomeParamValue = outcomeParamValue;
    }

    public Integer getTeamPlayerId() {
        return teamPlayerId;
    }

    public void setTeamPlayerId(Integer teamPlayerId) {
        this.teamPlayerId = teamPlayerId;
    }

}
