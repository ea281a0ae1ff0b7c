/*
 * Mirrors a notification settings object with five integer settings and a firebase_tokens value.
 * Each sits behind a getter and setter pair that stores and returns the value unchanged. Gson
 * fills the fields, and any key the reply omits leaves its field null, so every getter may return
 * null.
 */
package ru.syvevo.odds.models.response.rb.getcurrentuserinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationsSettings {

    /**
     * The five settings are boxed Integers. Unboxing a null one into an int throws
     * NullPointerException, so check for null before comparing with a primitive.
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
     * Because this is declared as Object, Gson accepts any JSON shape here: an array becomes an
     * ArrayList, an object a LinkedTreeMap, a string a String and a number a Double.
     */
    @Expose
    @SerializedName("firebase_tokens")
    private Object firebaseTokens;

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
     * The firebase_tokens
     */
    public Object getFirebaseTokens() {
        // Callers must test the runtime type before casting; the getuserinfo model types the same
        // key as List<String> instead.
        return firebaseTokens;
    }

    /**
     *
     * @param firebaseTokens The firebase_tokens
     */
    public void setFirebaseTokens(Object firebaseTokens) {
        this.firebaseTokens = firebaseTokens;
    }
}
