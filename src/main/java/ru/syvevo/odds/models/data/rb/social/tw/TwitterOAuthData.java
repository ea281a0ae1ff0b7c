package ru.syvevo.odds.models.data.rb.social.tw;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Twitter account (verify_credentials with the e-mail), under Twitter's own keys. The id is a
 * number too big for an int.
 */
public class TwitterOAuthData {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("screen_name")
    @Expose
    private String screenName;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("lang")
    @Expose
    private String lang;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getLang() {
        return lang;
    }

}
