/*
 * Gson model of one participant inside a result: its id, which DataProcessing resolves against the
 * "participants" dictionary, and a nested person object.
 */
package ru.syvevo.odds.models.response.bcm.participants.aggregate.event.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RPAParticipant {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("person")
    @Expose
    private RPAPerson person;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public RPAPerson getPerson() {
        return person;
    }

    public void setPerson(RPAPerson person) {
        this.person = person;
    }

}
