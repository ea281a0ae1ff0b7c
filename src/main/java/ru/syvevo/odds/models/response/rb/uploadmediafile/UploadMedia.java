package ru.syvevo.odds.models.response.rb.uploadmediafile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an uploaded media file; its id is then set as the user's avatar.
 */
public class UploadMedia {

    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }

}
