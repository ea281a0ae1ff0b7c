/*
 * Immutable holder for the result of an odds request: a status code, a success flag, the raw
 * response, the market types and the external bookmaker list. All five values are set once in the
 * constructor and come back unchanged through the getters. Unlike Coefficients1X2Event, it does no
 * conversion and passes the whole response through.
 */
package ru.syvevo.odds.share.eventbus;

import java.util.List;

import ru.syvevo.odds.models.response.oddsapi.coefficients.MarketsType;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.ResponseOddsX;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;

public class CoefficientsEventTimer {

    private final int codeStatus;
    private final boolean isSuccessfully;
    private final ResponseOddsX responseOdds;
    private final List<MarketsType> marketsTypes;
    private final List<BookmakerExternalRb> bookmakersExternalRb;

    /**
     * Arguments are stored as given with no null checks, and the lists are kept by reference, so
     * later changes made by the caller show through the getters.
     */
    public CoefficientsEventTimer(int codeStatus, boolean isSuccessful, ResponseOddsX responseOdds,
                                  List<MarketsType> marketsTypes, List<BookmakerExternalRb> bookmakersExternalRb) {
        this.codeStatus = codeStatus;
        this.isSuccessfully = isSuccessful;
        this.responseOdds = responseOdds;
        this.marketsTypes = marketsTypes;
        this.bookmakersExternalRb = bookmakersExternalRb;
    }

    public int getCodeStatus() {
        return codeStatus;
    }

    public boolean isSuccessfully() {
        return isSuccessfully;
    }

    public ResponseOddsX getResponseOdds() {
        return responseOdds;
    }

    public List<MarketsType> getMarketsTypes() {
        return marketsTypes;
    }

    public List<BookmakerExternalRb> getBookmakersExternalRb() {
        return bookmakersExternalRb;
    }
}
