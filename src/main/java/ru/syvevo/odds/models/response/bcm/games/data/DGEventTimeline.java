/*
 * Wraps a GameData record as a timeline entry, and most getters pass straight through to it:
 * minute, clock, period, scores, coordinates and team order. The type code and title and the
 * participant and child-participant details live on the wrapper itself. They start as null and are
 * filled through setters after construction. getAdditionalInt parses the record's additional
 * payload on every call, and setComment writes back into the shared GameData.
 */
package ru.syvevo.odds.models.response.bcm.games.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DGEventTimeline extends InstanceGameData {
    /**
     * Held on this wrapper, not in GameData, and null until setTypeCode and setTypeTitle are
     * called.
     */
    private String typeCode;
    private String typeTitle;

    /**
     * Resolved details kept beside the integer ids that getParticipant and getChildParticipant
     * read from GameData; null until set.
     */
    private Integer participantTeamSeasonId;
    private Integer participantShirtNumber;
    private String participantPersonFullName;

    private Integer childParticipantTeamSeasonId;
    private Integer childParticipantShirtNumber;
    private String childParticipantPersonFullName;

    /**
     * Returns null for a null record, so callers can wrap a possibly missing entry and test the
     * result.
     */
    public static DGEventTimeline instance(GameData gameData) {
        return gameData == null ? null : new DGEventTimeline(gameData);
    }

    private DGEventTimeline(GameData gameData) {
        this.gameData = gameData;
    }

    public Integer getIdInt() {
        return gameData.getIdInt();
    }

    public Integer getGameMinute() {
        return gameData.getGameMinute();
    }

    public Integer getAdditionalGameMinute() {
        return gameData.getAdditionalGameMinute();
    }

    public String getWorldClock() {
        return gameData.getWorldClock();
    }

    public Integer getType() {
        return gameData.getType();
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public Integer getPeriodType() {
        return gameData.getPeriodType();
    }

    public Integer getPeriod() {
        return gameData.getPeriod();
    }

    public Integer getHomeScore() {
        return gameData.getHomeScore();
    }

    public Integer getAwayScore() {
        return gameData.getAwayScore();
    }

    public Integer getX() {
        return gameData.getX();
    }

    public Integer getY() {
        return gameData.getY();
    }

    public Integer getTeamOrder() {
        return gameData.getTeamOrder();
    }

    /**
     * Looks up the key equal to index as decimal text, so index 2 reads key "2". A null payload,
     * text that does not parse as a JSON object, or a missing key gives null. A present value that
     * cannot be read as an int makes getAsInt throw, because that call sits outside the try.
     */
    public Integer getAdditionalInt(int index) {
        Object additional = gameData.getAdditional();
        JsonObject jsonObject = getJsonObject(additional);

        JsonElement jsonElement = jsonObject != null ?
                jsonObject.get(String.valueOf(index)) :
                null;

        return jsonElement != null ?
                jsonElement.getAsInt() :
                null;
    }

    /**
     * Reparses the object's toString text with a fresh Gson on each call. Any exception, such as
     * text that is not a JSON object, is swallowed and reported as null.
     */
    private JsonObject getJsonObject(Object object) {
        if (object == null) {
            return null;
        }

        JsonObject result;

        try {
            result = new Gson().fromJson(object.toString(), JsonObject.class);
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    public String getComment() {
        return gameData.getComment();
    }

    /**
     * Writes into the wrapped GameData, so any other wrapper built on the same record sees the
     * change.
     */
    public void setComment(String comment) {
        gameData.setComment(comment);
    }

    public Integer getParticipant() {
        return gameData.getParticipant();
    }

    public Integer getChildParticipant() {
        return gameData.getChildParticipant();
    }

    public Integer getParticipantTeamSeasonId() {
        return participantTeamSeasonId;
    }

    public void setParticipantTeamSeasonId(Integer participantTeamSeasonId) {
        this.participantTeamSeasonId = participantTeamSeasonId;
    }

    public Integer getParticipantShirtNumber() {
        return participantShirtNumber;
    }

    public void setParticipantShirtNumber(Integer participantShirtNumber) {
        this.participantShirtNumber = participantShirtNumber;
    }

    public String getParticipantPersonFullName() {
        return participantPersonFullName;
    }

    public void setParticipantPersonFullName(String participantPersonFullName) {
        this.participantPersonFullName = participantPersonFullName;
    }

    public Integer getChildParticipantTeamSeasonId() {
        return childParticipantTeamSeasonId;
    }

    public void setChildParticipantTeamSeasonId(Integer childParticipantTeamSeasonId) {
        this.childParticipantTeamSeasonId = childParticipantTeamSeasonId;
    }

    public Integer getChildParticipantShirtNumber() {
        return childParticipantShirtNumber;
    }

    public void setChildParticipantShirtNumber(Integer childParticipantShirtNumber) {
        this.childParticipantShirtNumber = childParticipantShirtNumber;
    }

    public String getChildParticipantPersonFullName() {
        return childParticipantPersonFullName;
    }

    public void setChildParticipantPersonFullName(String childParticipantPersonFullName) {
        this.childParticipantPersonFullName = childParticipantPersonFullName;
    }

}
