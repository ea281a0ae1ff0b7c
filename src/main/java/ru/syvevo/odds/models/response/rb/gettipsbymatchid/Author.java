package ru.syvevo.odds.models.response.rb.gettipsbymatchid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a tip's author: the initials shown until the avatar picture loads.
 */
public class Author {

    @SerializedName("initials")
    @Expose
    private String initials;

    @SerializedName("avatar")
    @Expose
    private Avatar avatar;

    public String getInitials() {
        return initials;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    /**
     * The author's picture; only the full-size url is read.
     */
    public static class Avatar {

        @SerializedName("full")
        @Expose
        private String full;

        public String getFull() {
            return full;
        }

    }

}
