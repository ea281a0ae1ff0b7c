/*
 * Gson model of one entry in any of the response's titled dictionaries. A single shape serves
 * every title, so each kind fills only some fields. The lookups shown read code from "image.size"
 * entries, and country and team ids from "teamSeasons" entries. The id is what findData matches
 * on.
 */
package ru.syvevo.odds.models.response.bcm.persons.aggregate.season.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.result.RPSImage;

public class PersonSeasonData {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("images")
    @Expose
    private List<RPSImage> images = null;

    @SerializedName("season")
    @Expose
    private Integer season;
    @SerializedName("isNational")
    @Expose
    private Boolean isNational;
    @SerializedName("country")
    @Expose
    private Integer country;
    private PersonSeasonData countryData;
    @SerializedName("team")
    @Expose
    private Integer team;
    private PersonSeasonData teamData;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<RPSImage> getImages() {
        return images;
    }

    public void setImages(List<RPSImage> images) {
        this.images = images;
    }

    /**
     * Gson fills the isNational field directly by reflection, so these accessor names do not
     * affect parsing. The value is a Boolean and is null when the JSON omits it.
     */
    public Boolean isNational() { return isNational; }

    public void setNational(Boolean national) { isNational = national; }

    public Integer getSeason()
    {
        return season;
    }

    public void setSeason(Integer season)
    {
        this.season = season;
    }

    /**
     * A country dictionary id, not a resolved country; DPSTeamSeason and DPSCountry pass it on
     * through their getCountry.
     */
    public Integer getCountry() {
        return country;
    }

    public void setCountry(Integer country) {
        this.country = country;
    }

    public PersonSeasonData getCountryData() {
        return countryData;
    }

    public void setCountryData(PersonSeasonData countryData) {
        this.countryData = countryData;
    }

    /**
     * A team dictionary id that ResponsePersonsSeason resolves through the "team" dictionary into
     * a DPSTeam.
     */
    public Integer getTeam() {
        return team;
    }

    public void setTeam(Integer team) {
        this.team = team;
    }

    public PersonSeasonData getTeamData() {
        return teamData;
    }

    public void setTeamData(PersonSeasonData teamData) {
        this.teamData = teamData;
    }

}
