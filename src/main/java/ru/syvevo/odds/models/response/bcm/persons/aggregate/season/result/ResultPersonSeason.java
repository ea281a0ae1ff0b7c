/*
 * Gson fills the annotated fields straight from a result entry, while teamSeasonsData and
 * countryData have no annotations and start null, holding anything only after setTeamSeasonsData
 * and setCountryData run. getTeamSeasonData searches that resolved list by season, so calling it
 * before the setter always yields null. The counters are Integer wrappers and may be null when
 * their key is missing.
 */
package ru.syvevo.odds.models.response.bcm.persons.aggregate.season.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.general.Result;
import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.data.DPSCountry;
import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.data.DPSTeamSeason;

/**
 * A person's totals for a season (top and bottom players). The annotated fields hold raw values
 * and ids; the fields without annotations hold what ResponsePersonsSeason resolves from them.
 */
public class ResultPersonSeason implements Result {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("goals")
    @Expose
    private Integer goals;
    @SerializedName("assists")
    @Expose
    private Integer assists;
    /**
     * Games played.
     */
    @SerializedName("events")
    @Expose
    private Integer events;
    @SerializedName("red")
    @Expose
    private Integer red;
    @SerializedName("yellow")
    @Expose
    private Integer yellow;
    @SerializedName("yellowRed")
    @Expose
    private Integer yellowRed;
    @SerializedName("country")
    @Expose
    private Integer country;
    /**
     * Ids into the "teamSeasons" dictionary. The resolved records are in teamSeasonsData.
     */
    @SerializedName("teamSeasons")
    @Expose
    private List<Integer> teamSeasons = null;

    private List<DPSTeamSeason> teamSeasonsData = null;
    private DPSCountry countryData;

    public Integer getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public Integer getGoals() {
        return goals;
    }

    public Integer getAssists() {
        return assists;
    }

    public Integer getEvents() {
        return events;
    }

    public Integer getRed() {
        return red;
    }

    public Integer getYellow() {
        return yellow;
    }

    public Integer getYellowRed() {
        return yellowRed;
    }

    public Integer getCountry() {
        return country;
    }

    public List<Integer> getTeamSeasons() {
        return teamSeasons;
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show through
     * getTeamSeasonData.
     */
    public void setTeamSeasonsData(List<DPSTeamSeason> teamSeasonsData) {
        this.teamSeasonsData = teamSeasonsData;
    }

    /**
     * Returns the first resolved team season of the given season, or null when there is none.
     */
    public DPSTeamSeason getTeamSeasonData(Integer seasonId) {
        // A list never set, or set to null, falls through to the null return.
        if (teamSeasonsData != null) {
            for (int i = 0; i < teamSeasonsData.size(); i++) {
                DPSTeamSeason teamSeason = teamSeasonsData.get(i);
                // Entries that are null or carry no season are skipped, and a null seasonId
                // matches nothing, since equals returns false for null.
                if (teamSeason != null && teamSeason.getSeason() != null
                        && teamSeason.getSeason().equals(seasonId)) {
                    // First match wins: with seasons 10, 12, 12 and seasonId 12, the entry at
                    // index 1 is returned and the later duplicate is ignored.
                    return teamSeason;
                }
            }
        }
        return null;
    }

    public DPSCountry getCountryData() {
        return countryData;
    }

    public void setCountryData(DPSCountry countryData) {
        this.countryData = countryData;
    }

}
