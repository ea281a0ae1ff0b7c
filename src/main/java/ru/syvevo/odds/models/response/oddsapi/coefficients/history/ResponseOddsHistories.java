/*
 * Wraps a list of OddsHistory entries; the getter returns the stored list itself, which is null
 * until set.
 */
package ru.syvevo.odds.models.response.oddsapi.coefficients.history;

import java.util.List;

public class ResponseOddsHistories {

    private List<OddsHistory> oddsHistoryList;

    public List<OddsHistory> getOddsHistoryList() {
        return oddsHistoryList;
    }

    public void setOddsHistoryList(List<OddsHistory> oddsHistoryList) {
        this.oddsHistoryList = oddsHistoryList;
    }

}
