/*
 * Holder for an odds-history result. It keeps a success flag, the full list of market types along
 * with the selected market, the outcomes along with the selected outcome, the history entries and
 * the external bookmakers. All seven values are set in the constructor and afterwards are only
 * read through the getters.
 */
package ru.syvevo.odds.share.eventbus;

import java.util.List;

import ru.syvevo.odds.models.response.oddsapi.coefficients.MarketsType;
import ru.syvevo.odds.models.response.oddsapi.coefficients.history.OddsHistory;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.OutcomeX;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;

public class OddsHistoriesEventTimer {

    /**
     * The fields are not final, yet nothing in this class reassigns them after construction.
     */
    private boolean isSuccessfully;
    /**
     * The list field marketsType is read by getMarketsTypes, while the single marketType is read
     * by getMarketsType, so go by the return type when choosing a getter.
     */
    private List<MarketsType> marketsType;
    private MarketsType marketType;
    private List<OutcomeX> outcomes;
    private OutcomeX outcome;
    private List<OddsHistory> oddsHistoryList;
    private List<BookmakerExternalRb> bookmakersExternalRb;

    public OddsHistoriesEventTimer(boolean isSuccessfully, List<MarketsType> marketsType, MarketsType marketType,
                                   List<OutcomeX> outcomes, OutcomeX outcome,
                                   List<OddsHistory> oddsHistoryList, List<BookmakerExternalRb> bookmakersExternalRb) {
        this.isSuccessfully = isSuccessfully;
        this.marketsType = marketsType;
        this.marketType = marketType;
        this.outcomes = outcomes;
        this.outcome = outcome;
        this.oddsHistoryList = oddsHistoryList;
        this.bookmakersExternalRb = bookmakersExternalRb;
    }

    public boolean isSuccessfully() {
        return isSuccessfully;
    }

    public List<MarketsType> getMarketsTypes() {
        return marketsType;
    }

    public MarketsType getMarketsType() {
        return marketType;
    }

    public List<OutcomeX> getOutcomes() {
        return outcomes;
    }

    public OutcomeX getOutcome() {
        return outcome;
    }

    public List<OddsHistory> getOddsHistoryList() {
        return oddsHistoryList;
    }

    public List<BookmakerExternalRb> getBookmakersExternalRb() {
        return bookmakersExternalRb;
    }
}
