/*
 * Holds one team as parsed by Gson, keeping each reference as a raw numeric id. Beside several of
 * these ids sits a data field that DataProcessing.generateResults fills with the resolved
 * dictionary object. The ids missingPersons, teamSeason, persons and country are the inputs to
 * that step, and their data fields only mean something after it has run; seasons and events are
 * carried through without being resolved. The two title helpers read the resolved data and return
 * null instead of failing when it is absent.
 */
package ru.syvevo.odds.models.response.bcm.teams.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.general.Result;
import ru.syvevo.odds.models.response.bcm.teams.data.DTCountry;
import ru.syvevo.odds.models.response.bcm.teams.data.DTMissingPerson;
import ru.syvevo.odds.models.response.bcm.teams.data.DTPerson;
import ru.syvevo.odds.models.response.bcm.teams.data.DTTeamSeason;

public class ResultTeam implements Result {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("sportId")
    @Expose
    private Integer sportId;
    @SerializedName("missingPersons")
    @Expose
    private List<Integer> missingPersons = null;
    /**
     * Resolved missing persons, in the order their ids appear; null when the id list is null or
     * when no id resolved.
     */
    private List<DTMissingPerson> missingPersonsData;
    @SerializedName("teamSeason")
    @Expose
    private Integer teamSeason;
    /**
     * Set only when the season id resolves; its city data supplies getCityTitle.
     */
    private DTTeamSeason teamSeasonData;
    @SerializedName("seasons")
    @Expose
    private List<Integer> seasons = null;
    @SerializedName("events")
    @Expose
    private List<Integer> events = null;
    @SerializedName("persons")
    @Expose
    private List<Integer> persons = null;
    /**
     * Resolved persons, each possibly linked to its current missing-person entry; null when empty,
     * like missingPersonsData.
     */
    private List<DTPerson> personsData;
    @SerializedName("country")
    @Expose
    private Integer country;
    /**
     * generateResults overwrites this with the country lookup result for every team, so it can be
     * null even when country is set.
     */
    private DTCountry countryData;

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

    public Integer getSportId() {
        return sportId;
    }

    public void setSportId(Integer sportId) {
        this.sportId = sportId;
    }

    public List<Integer> getMissingPersons() {
        return missingPersons;
    }

    public void setMissingPersons(List<Integer> missingPersons) {
        this.missingPersons = missingPersons;
    }

    public List<DTMissingPerson> getMissingPersonsData() {
        return missingPersonsData;
    }

    public void setMissingPersonsData(List<DTMissingPerson> missingPersonsData) {
        this.missingPersonsData = missingPersonsData;
    }

    public Integer getTeamSeason() {
        return teamSeason;
    }

    public void setTeamSeason(Integer teamSeason) {
        this.teamSeason = teamSeason;
    }

    public DTTeamSeason getTeamSeasonData() {
        return teamSeasonData;
    }

    public void setTeamSeasonData(DTTeamSeason teamSeasonData) {
        this.teamSeasonData = teamSeasonData;
    }

    public List<Integer> getSeasons() {
        return seasons;
    }

    public void setSeasons(List<Integer> seasons) {
        this.seasons = seasons;
    }

    public List<Integer> getEvents() {
        return events;
    }

    public void setEvents(List<Integer> events) {
        this.events = events;
    }

    public List<Integer> getPersons() {
        return persons;
    }

    public void setPersons(List<Integer> persons) {
        this.persons = persons;
    }

    public List<DTPerson> getPersonsData() {
        return personsData;
    }

    public void setPersonsData(List<DTPerson> personsData) {
        this.personsData = personsData;
    }

    public Integer getCountry() {
        return country;
    }

    public void setCountry(Integer country) {
        this.country = country;
    }

    public DTCountry getCountryData() {
        return countryData;
    }

    public void setCountryData(DTCountry countryData) {
        this.countryData = countryData;
    }

    /**
     * Returns null while countryData is unset, for example before generateResults has run.
     */
    public String getCountryTitle() {
        if (countryData == null) return null;
        return countryData.getTitle();
    }

    /**
     * Takes the city from the team season rather than from the team, and returns null when either
     * the season or its city data is missing.
     */
    public String getCityTitle() {
        if (teamSeasonData == null || teamSeasonData.getCityData() == null) return null;
        return teamSeasonData.getCityData().getTitle();
    }
}
