/*
 * Gson builds one instance per entry of a dictionary section's data list, setting each field from
 * the key in its SerializedName annotation and leaving it null when that key is absent. country,
 * person and role are plain integer ids, not nested objects, and images is the only list.
 */
package ru.syvevo.odds.models.response.bcm.participants.aggregate.event.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.result.RPAImage;

/**
 * One flat record for every dictionary kind of the early lineups response: participants, persons,
 * person roles and countries. Each kind fills only some fields; the rest stay null.
 */
public class EarlyData {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("country")
    @Expose
    private Integer country;
    /**
     * Stays null, not empty, when the entry has no images key, so iterate only after a null check.
     */
    @SerializedName("images")
    @Expose
    private List<RPAImage> images = null;
    @SerializedName("person")
    @Expose
    private Integer person;
    @SerializedName("role")
    @Expose
    private Integer role;
    @SerializedName("shirtNumber")
    @Expose
    private Integer shirtNumber;
    @SerializedName("starting")
    @Expose
    private Boolean starting;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFullName() {
        return fullName;
    }

    public Integer getCountry() {
        return country;
    }

    public List<RPAImage> getImages() {
        return images;
    }

    public Integer getPerson() {
        return person;
    }

    public Integer getRole() {
        return role;
    }

    public Integer getShirtNumber() {
        return shirtNumber;
    }

    /**
     * Returns the Boolean wrapper: an entry without starting gives null, and unboxing that in a
     * condition throws a NullPointerException.
     */
    public Boolean isStarting() {
        return starting;
    }

}
