/*
 * Mirrors a JSON object of five integer vote values in snake-case keys. Each is exposed through a
 * getter and setter pair that passes the value through unchanged, and Gson fills them on parse.
 */
package ru.syvevo.odds.models.response.rb.gettipsbymatchid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Vote {

    /**
     * Every value is a boxed Integer that stays null when its key is missing, so unboxing into an
     * int, as when adding two counts, needs a null check first.
     */
    @Expose
    @SerializedName("voted")
    private Integer voted;

    @Expose
    @SerializedName("voted_for")
    private Integer votedFor;

    @Expose
    @SerializedName("voted_against")
    private Integer votedAgainst;

    @Expose
    @SerializedName("vote_type")
    private Integer voteType;

    /**
     * is_voted is read as a number, not a Boolean. A JSON true or false here makes the Gson parse
     * fail, and callers compare the value as an Integer.
     */
    @Expose
    @SerializedName("is_voted")
    private Integer isVoted;

    /**
     * 
     * @return
     *     The voted
     */
    public Integer getVoted() {
        return voted;
    }

    /**
     * 
     * @param voted
     *     The voted
     */
    public void setVoted(Integer voted) {
        this.voted = voted;
    }

    /**
     * 
     * @return
     *     The votedFor
     */
    public Integer getVotedFor() {
        return votedFor;
    }

    /**
     * 
     * @param votedFor
     *     The voted_for
     */
    public void setVotedFor(Integer votedFor) {
        this.votedFor = votedFor;
    }

    /**
     * 
     * @return
     *     The votedAgainst
     */
    public Integer getVotedAgainst() {
        return votedAgainst;
    }

    /**
     * 
     * @param votedAgainst
     *     The voted_against
     */
    public void setVotedAgainst(Integer votedAgainst) {
        this.votedAgainst = votedAgainst;
    }

    /**
     * 
     * @return
     *     The voteType
     */
    public Integer getVoteType() {
        return voteType;
    }

    /**
     * 
     * @param voteType
     *     The vote_type
     */
    public void setVoteType(Integer voteType) {
        this.voteType = voteType;
    }

    /**
     * 
     * @return
     * The is_voted
     */
    public Integer getIsVoted() {
        return isVoted;
    }

    /**
     * 
     * @param isVoted
     * The is_voted
     */
    public void setIsVoted(Integer isVoted) {
        this.isVoted = isVoted;
    }
}
