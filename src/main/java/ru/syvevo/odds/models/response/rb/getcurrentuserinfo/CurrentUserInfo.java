/*
 * Gson reads the server's snake_case keys into camelCase fields through the SerializedName
 * annotations, and the same mapping writes them back when the object is saved. Each field has a
 * setter, so the app can change a value in place before saving it again. Data and
 * NotificationsSettings are nested objects parsed by the same rules.
 */
package ru.syvevo.odds.models.response.rb.getcurrentuserinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the signed-in user. Also saved to and read back from preferences with plain Gson,
 * so every field names its key.
 */
public class CurrentUserInfo {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Changing a SerializedName key, not just the field name, stops saved copies from reading back
     * into that field, leaving it null.
     */
    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("avatar_url")
    @Expose
    private String avatarUrl;

    /**
     * Null when the reply lacks the key, so callers must check before reading into it.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    @SerializedName("notifications_settings")
    @Expose
    private NotificationsSettings notificationsSettings;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public NotificationsSettings getNotificationsSettings() {
        return notificationsSettings;
    }

    public void setNotificationsSettings(NotificationsSettings notificationsSettings) {
        this.notificationsSettings = notificationsSettings;
    }

}
