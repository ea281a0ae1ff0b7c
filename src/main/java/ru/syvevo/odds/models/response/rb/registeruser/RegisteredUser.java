package ru.syvevo.odds.models.response.rb.registeruser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a registration reply. Only the initials are read, for the avatar placeholder.
 */
public class RegisteredUser {

    @SerializedName("initials")
    @Expose
    private String initials;

    public String getInitials() {
        return initials;
    }

}
