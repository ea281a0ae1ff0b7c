package ru.syvevo.odds.models.response.rb.updateuser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the user as the server returns it after a profile update. The same keys as
 * CurrentUserInfo, which it is copied into.
 */
public class UpdatedUser {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("avatar_url")
    @Expose
    private String avatarUrl;

    @SerializedName("data")
    @Expose
    private Data data;

    @SerializedName("notifications_settings")
    @Expose
    private NotificationsSettings notificationsSettings;

}
