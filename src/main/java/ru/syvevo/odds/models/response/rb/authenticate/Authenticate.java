package ru.syvevo.odds.models.response.rb.authenticate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a login reply: the user's token, to be sent back as a bearer token.
 */
public class Authenticate {

    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }

}
