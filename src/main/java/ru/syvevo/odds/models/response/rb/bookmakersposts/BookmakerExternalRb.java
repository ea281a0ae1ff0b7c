package ru.syvevo.odds.models.response.rb.bookmakersposts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a bookmaker's post. Its id is the rbId of the odds providers. Also written and read
 * back by plain Gson inside cached games.
 */
public class BookmakerExternalRb {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("logo_for_light_bg")
    @Expose
    private String logoForLightBg;

    @SerializedName("rating")
    @Expose
    private Double rating;

    @SerializedName("bonus")
    @Expose
    private Bonus bonus;

    @SerializedName("uri_referral")
    @Expose
    private String uriReferral;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoForLightBg() {
        return logoForLightBg;
    }

    public Double getRating() {
        return rating;
    }

    public Bonus getBonus() {
        return bonus;
    }

    public String getUriReferral() {
        return uriReferral;
    }

}
