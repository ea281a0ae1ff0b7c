/*
 * Carries vote tallies from the user-statistics response as nullable integers that Gson sets from
 * the named JSON keys.
 */
package ru.syvevo.odds.models.response.rb.getuserstatistics;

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
     * Gson stores the number exactly as sent; nothing here maps it to a fixed set of values.
     */
    @SerializedName("vote_type")
    @Expose
    private Integer voteType;

    /**
     * This is an Integer, unlike the Boolean is_voted in the voteforbet response. A JSON 0 or 1
     * under this key reads fine, but true or false makes Gson's parse fail.
     */
    @SerializedName("is_voted")
    @Expose
    private Integer isVoted;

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

    public Integer getVoteType() {
        return voteType;
    }

    public void setVoteType(Integer voteType) {
        this.voteType = voteType;
    }

    public Integer getIsVoted() {
        return isVoted;
    }

    public void setIsVoted(Integer isVoted) {
        this.isVoted = isVoted;
    }
}
