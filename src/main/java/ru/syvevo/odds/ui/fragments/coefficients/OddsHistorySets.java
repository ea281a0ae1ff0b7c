/*
 * Pairs a filtered and a full list of odds history entries. They can be filled through the
 * constructor or the package-private setters, and are returned as stored.
 */
package ru.syvevo.odds.ui.fragments.coefficients;

import java.util.List;

import ru.syvevo.odds.models.response.oddsapi.coefficients.history.OddsHistory;

public class OddsHistorySets
{
    private List<OddsHistory> filtered;
    private List<OddsHistory> full;

    /**
     * Leaves both lists null until the setters fill them.
     */
    OddsHistorySets() {}

    OddsHistorySets(List<OddsHistory> filtered, List<OddsHistory> full) {
        this.filtered = filtered;
        this.full = full;
    }

    List<OddsHistory> getFiltered()
    {
        return filtered;
    }

    void setFiltered(List<OddsHistory> filtered)
    {
        this.filtered = filtered;
    }

    List<OddsHistory> getFull()
    {
        return full;
    }

    void setFull(List<OddsHistory> full)
    {
        this.full = full;
    }
}
