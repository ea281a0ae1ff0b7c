/*
 * Groups the identifiers and state of a single game: a sport id, a game id, a separate sport radar
 * game id, a display name and an ended flag. All fields are boxed types, so each may be null.
 */
package ru.syvevo.odds.share.data;

public class GameValuesCacheModel {

    private Integer mSportId;
    private Integer mGameId;
    private Integer mSportRadarGameId;
    private String mGameName;
    private Boolean mIsGameEnded;

    /**
     * Routes every argument through its setter rather than assigning fields directly, so
     * construction and later updates share one assignment path per field.
     */
    public GameValuesCacheModel(Integer sportId, Integer gameId,
            Integer sportRadarGameId, String gameName, Boolean isGameEnded) {
        setSportId(sportId);
        setGameId(gameId);
        setSportRadarGameId(sportRadarGameId);
        setGameName(gameName);
        setGameEnded(isGameEnded);
    }

    public Integer getSportId() {
        return mSportId;
    }

    public void setSportId(Integer sportId) {
        mSportId = sportId;
    }

    public Integer getGameId() {
        return mGameId;
    }

    public void setGameId(Integer gameId) {
        mGameId = gameId;
    }

    public Integer getSportRadarGameId() {
        return mSportRadarGameId;
    }

    public void setSportRadarGameId(Integer sportRadarGameId) {
        mSportRadarGameId = sportRadarGameId;
    }

    public String getGameName() {
        return mGameName;
    }

    public void setGameName(String gameName) {
        mGameName = gameName;
    }

    /**
     * Returns the boxed flag, so null is possible; using the result directly in a condition
     * without a null check would throw on unboxing.
     */
    public Boolean isGameEnded() {
        return mIsGameEnded;
    }

    public void setGameEnded(Boolean isGameEnded) {
        mIsGameEnded = isGameEnded;
    }

}
