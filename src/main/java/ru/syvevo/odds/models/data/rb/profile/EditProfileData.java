package ru.syvevo.odds.models.data.rb.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * Body of a profile update. The avatar file is only carried to the upload and is transient, so
 * Gson sends just the id the upload returned; fields left null are not sent.
 */
public class EditProfileData {

    private transient File avatar;

    @SerializedName("avatar_id")
    @Expose
    private Integer avatarId;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    public File getAvatar() {
        return avatar;
    }

    public void setAvatar(File avatar) {
        this.avatar = avatar;
    }

    public void setAvatarId(Integer avatarId) {
        this.avatarId = avatarId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

}
