/*
 * Mirrors a notification settings object with five integer settings and a list of token strings.
 * Each sits behind a getter and setter pair that stores and returns the value unchanged, and Gson
 * fills the fields on parse, leaving any omitted key null.
 */
package ru.syvevo.odds.models.response.rb.getuserinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsSettings {

    /**
     * These are Integer rather than boolean, so JSON numbers parse, but a JSON true or false in
     * one of these keys makes the Gson parse fail.
     */
    @Expose
    @SerializedName("new_tips")
    private Integer newTips;

    @Expose
    @SerializedName("comment_my_posts")
    private Integer commentMyPosts;

    @Expose
    @SerializedName("comment_my_comment")
    private Integer commentMyComment;

    @Expose
    @SerializedName("tip_result")
    private Integer tipResult;

    @Expose
    @SerializedName("tip_mod_check")
    private Integer tipModCheck;

    /**
     * Because this is typed List<String>, the key must hold a JSON array or null. A JSON object
     * here makes Gson throw, and numbers inside the array are read as their string text.
     */
    @Expose
    @SerializedName("firebase_tokens")
    private List<String> firebaseTokens = null;

    /**
     * 
     * @return
     *     The newTips
     */
    public Integer getNewTips() {
        return newTips;
    }

    /**
     * 
     * @param newTips
     *     The new_tips
     */
    public void setNewTips(Integer newTips) {
        this.newTips = newTips;
    }

    /**
     * 
     * @return
     *     The commentMyPosts
     */
    public Integer getCommentMyPosts() {
        return commentMyPosts;
    }

    /**
     * 
     * @param commentMyPosts
     *     The comment_my_posts
     */
    public void setCommentMyPosts(Integer commentMyPosts) {
        this.commentMyPosts = commentMyPosts;
    }

    /**
     * 
     * @return
     *     The commentMyComment
     */
    public Integer getCommentMyComment() {
        return commentMyComment;
    }

    /**
     * 
     * @param commentMyComment
     *     The comment_my_comment
     */
    public void setCommentMyComment(Integer commentMyComment) {
        this.commentMyComment = commentMyComment;
    }

    /**
     * 
     * @return
     *     The tipResult
     */
    public Integer getTipResult() {
        return tipResult;
    }

    /**
     * 
     * @param tipResult
     *     The tip_result
     */
    public void setTipResult(Integer tipResult) {
        this.tipResult = tipResult;
    }

    /**
     * 
     * @return
     *     The tipModCheck
     */
    public Integer getTipModCheck() {
        return tipModCheck;
    }

    /**
     * 
     * @param tipModCheck
     *     The tip_mod_check
     */
    public void setTipModCheck(Integer tipModCheck) {
        this.tipModCheck = tipModCheck;
    }

    /**
     * 
     * @return
     *     The firebaseTokens
     */
    public List<String> getFirebaseTokens() {
        // The stored list itself is returned, so a caller that changes it also changes this
        // settings object.
        return firebaseTokens;
    }

    /**
     * 
     * @param firebaseTokens
     *     The firebase_tokens
     */
    public void setFirebaseTokens(List<String> firebaseTokens) {
        // The given reference is stored as is, and null is accepted, which getFirebaseTokens then
        // returns.
        this.firebaseTokens = firebaseTokens;
    }

}
