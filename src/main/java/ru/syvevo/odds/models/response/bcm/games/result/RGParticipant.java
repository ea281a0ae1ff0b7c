/*
 * Groups one side of a game: its team order from "team.order", a list of participant ids from
 * "participants", and a separately held list of RGParticipantInfo objects with no JSON annotation.
 */
package ru.syvevo.odds.models.response.bcm.games.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RGParticipant {

    @SerializedName("team.order")
    @Expose
    private Integer teamOrder;

    @SerializedName("participants")
    @Expose
    private List<Integer> participants = null;

    /**
     * Starts null like participants, so callers get null rather than an empty list until a setter
     * or deserializer fills it.
     */
    private List<RGParticipantInfo> participantsInfo = null;

    public Integer getTeamOrder() {
        return teamOrder;
    }

    public void setTeamOrder(Integer teamOrder) {
        this.teamOrder = teamOrder;
    }

    public List<Integer> getParticipants() {
        return participants;
    }

    public void setParticipants(List<Integer> participants) {
        this.participants = participants;
    }

    public List<RGParticipantInfo> getParticipantsInfo() {
        return participantsInfo;
    }

    public void setParticipantsInfo(List<RGParticipantInfo> participantsInfo) {
        this.participantsInfo = participantsInfo;
    }
}
