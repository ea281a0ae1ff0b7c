/*
 * Holds notification preferences parsed by Gson: five numeric settings and a list of token
 * strings, each read from its named JSON key and left null when absent.
 */
package ru.syvevo.odds.models.response.rb.updateuser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsSettings {

    /**
     * The settings are Integer, so a JSON true or false here fails the parse, and integral numbers
     * are stored as sent with no range enforced.
     */
    @SerializedName("new_tips")
    @Expose
    private Integer newTips;

    @SerializedName("comment_my_posts")
    @Expose
    private Integer commentMyPosts;

    @SerializedName("comment_my_comment")
    @Expose
    private Integer commentMyComment;

    @SerializedName("tip_result")
    @Expose
    private Integer tipResult;

    @SerializedName("tip_mod_check")
    @Expose
    private Integer tipModCheck;

    /**
     * Gson reads each element as a String, turning JSON numbers into their text form; a missing
     * key leaves the list null.
     */
    @SerializedName("firebase_tokens")
    @Expose
    private List<String> firebaseTokens = null;

    public Integer getNewTips() {
        return newTips;
    }

    public void setNewTips(Integer newTips) {
        this.newTips = newTips;
    }

    public Integer getCommentMyPosts() {
        return commentMyPosts;
    }

    public void setCommentMyPosts(Integer commentMyPosts) {
        this.commentMyPosts = commentMyPosts;
    }

    public Integer getCommentMyComment() {
        return commentMyComment;
    }

    public void setCommentMyComment(Integer commentMyComment) {
        this.commentMyComment = commentMyComment;
    }

    public Integer getTipResult() {
        return tipResult;
    }

    public void setTipResult(Integer tipResult) {
        this.tipResult = tipResult;
    }

    public Integer getTipModCheck() {
        return tipModCheck;
    }

    public void setTipModCheck(Integer tipModCheck) {
        this.tipModCheck = tipModCheck;
    }

    /**
     * Returns the stored list itself, so adding or removing tokens through it changes this object.
     */
    public List<String> getFirebaseTokens() {
        return firebaseTokens;
    }

    public void setFirebaseTokens(List<String> firebaseTokens) {
        this.firebaseTokens = firebaseTokens;
    }

}
