/*
 * Keeps a team id together with one ResultGame and one ResultMeetings object, all replaceable
 * through setters. The game and meetings objects are held by reference, so the instance shares
 * them with whoever built it.
 */
package ru.syvevo.odds.share.data;

import ru.syvevo.odds.models.response.bcm.games.meetings.result.ResultMeetings;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;

public class LastGamesCacheModel {

    private Integer mTeamId;
    private ResultGame mGame;
    private ResultMeetings mMeetings;

    /**
     * Arguments are stored without checks, so any of them may be null.
     */
    public LastGamesCacheModel(Integer teamId, ResultGame game, ResultMeetings meetings) {
        mTeamId = teamId;
        mGame = game;
        mMeetings = meetings;
    }

    public Integer getTeamId() {
        return mTeamId;
    }

    public void setTeamId(Integer teamId) {
        mTeamId = teamId;
    }

    public ResultGame getGame() {
        return mGame;
    }

    public void setGame(ResultGame game) {
        mGame = game;
    }

    public ResultMeetings getMeetings() {
        return mMeetings;
    }

    public void setMeetings(ResultMeetings meetings) {
        mMeetings = meetings;
    }

}
