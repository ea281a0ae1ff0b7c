/*
 * Carries vote tallies and whether a vote exists, read by Gson from the named JSON keys into
 * nullable fields.
 */
package ru.syvevo.odds.models.response.rb.voteforbet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Vote {

    @SerializedName("voted")
    @Expose
    private Integer voted;

    @SerializedName("voted_for")
    @Expose
    private Integer votedFor;

    @SerializedName("voted_against")
    @Expose
    private Integer votedAgainst;

    /**
     * This is a Boolean, so Gson accepts true, false or the strings "true" and "false", but a
     * numeric 0 or 1 under this key fails the parse.
     */
    @SerializedName("is_voted")
    @Expose
    private Boolean isVoted;

    public Integer getVoted() {
        return voted;
    }

    public void setVoted(Integer voted) {
        this.voted = voted;
    }

    public Integer getVotedFor() {
        return votedFor;
    }

    public void setVotedFor(Integer votedFor) {
        this.votedFor = votedFor;
    }

    public Integer getVotedAgainst() {
        return votedAgainst;
    }

    public void setVotedAgainst(Integer votedAgainst) {
        this.votedAgainst = votedAgainst;
    }

    /**
     * May return null, so using it directly in an if test would throw on unboxing.
     */
    public Boolean getIsVoted() {
        return isVoted;
    }

    public void setIsVoted(Boolean isVoted) {
        this.isVoted = isVoted;
    }

}
