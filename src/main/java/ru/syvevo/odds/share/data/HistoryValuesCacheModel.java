/*
 * Bundles four ids (sport radar id, bookmaker external id, markets type id and outcome id), set
 * once in the constructor; with private fields and no setters, an instance never changes after
 * creation.
 */
package ru.syvevo.odds.share.data;

public class HistoryValuesCacheModel {

    private Integer mSportRadarId;
    private Integer mBookmakerExternalId;
    private Integer mMarketsTypeId;
    private Integer mOutcomeId;

    /**
     * All four parameters are Integer, so the compiler cannot catch arguments passed in the wrong
     * order.
     */
    public HistoryValuesCacheModel(Integer sportRadarId, Integer bookmakerExternalId, Integer marketsTypeId, Integer outComeId) {
        mSportRadarId = sportRadarId;
        mBookmakerExternalId = bookmakerExternalId;
        mMarketsTypeId = marketsTypeId;
        mOutcomeId = outComeId;
    }

    public Integer getSportRadarId() {
        return mSportRadarId;
    }

    public Integer getBookmakerExternalId() {
        return mBookmakerExternalId;
    }

    public Integer getMarketsTypeId() {
        return mMarketsTypeId;
    }

    public Integer getOutcomeId() { return mOutcomeId; }
}
