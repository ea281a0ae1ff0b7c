/*
 * Read-only holder that Gson fills by reflection from the profile JSON; there are no setters or
 * constructor, so any key missing from the reply leaves its field null.
 */
package ru.syvevo.odds.models.data.rb.social.fb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Facebook profile ("/me" with the fields the sign-in asks for), under Facebook's own keys.
 */
public class FacebookOAuthData {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("about")
    @Expose
    private String about;

    /**
     * null when the reply has no email key, so a profile without e-mail reaches callers as null
     * here.
     */
    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("link")
    @Expose
    private String link;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAbout() {
        return about;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLink() {
        return link;
    }

}
