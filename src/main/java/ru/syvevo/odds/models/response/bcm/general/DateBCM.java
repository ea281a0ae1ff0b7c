package ru.syvevo.odds.models.response.bcm.general;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Date object of the BCM responses. Only date is read: a UTC time in the form
 * "yyyy-MM-dd HH:mm:ss.SSSSSS".
 */
public class DateBCM {

    @SerializedName("date")
    @Expose
    private String date;

    public String getDate() {
        return date;
    }

}
