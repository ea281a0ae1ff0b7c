/*
 * Gson model of one result entry, holding an order value and the raw participant list read from
 * JSON.
 */
package ru.syvevo.odds.models.response.bcm.participants.aggregate.event.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.general.Result;
import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.data.DEParticipant;

public class ResultParticipant implements Result {

    @SerializedName("order")
    @Expose
    private Integer order;
    @SerializedName("participants")
    @Expose
    private List<RPAParticipant> participants = null;
    private List<DEParticipant> participantsData = null;

    public Integer getOrder()
    {
        return order;
    }

    public void setOrder(Integer order)
    {
        this.order = order;
    }

    public List<RPAParticipant> getParticipants()
    {
        return participants;
    }

    public void setParticipants(List<RPAParticipant> participants)
    {
        this.participants = participants;
    }

    public List<DEParticipant> getParticipantsData()
    {
        return participantsData;
    }

    public void setParticipantsData(List<DEParticipant> participantsData)
    {
        this.participantsData = participantsData;
    }
}
