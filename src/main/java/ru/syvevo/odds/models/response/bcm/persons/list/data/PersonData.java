/*
 * Gson maps one dictionary entry from JSON onto this class, with each field tied by
 * @SerializedName to the key of the same name. One class serves several kinds of entry, and the DP
 * wrappers in this package each read a subset: for example, DPCountry uses id, title and images,
 * DPMissingPerson uses id, reason and the dates, and DPSeason uses titleWithPeriod. Keys missing
 * from the JSON leave their fields null, so every getter may return null. Getters and setters are
 * plain field access with no checks.
 */
package ru.syvevo.odds.models.response.bcm.persons.list.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.general.DateBCM;
import ru.syvevo.odds.models.response.bcm.persons.list.result.RPImage;

/**
 * Данные словаря (списочный).
 */
@SuppressWarnings("unused")
public class PersonData {
    /**
     * Boxed Integer rather than int, so an absent id stays null instead of defaulting to 0; the
     * same holds for the other numeric fields.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Shared by DPCountry and DPTeamSeason, whose getImages return this same list.
     */
    @SerializedName("images")
    @Expose
    private List<RPImage> images = null;
    /**
     * A number rather than text; DPMissingPerson pairs it with a DPReason that it holds
     * separately.
     */
    @SerializedName("reason")
    @Expose
    private Integer reason;
    /**
     * Read by DPMissingPerson together with endDate; nothing here checks that the start comes
     * before the end.
     */
    @SerializedName("startDate")
    @Expose
    private DateBCM startDate;
    @SerializedName("endDate")
    @Expose
    private DateBCM endDate;
    /**
     * Read by DPTeamSeason, while DPSeason takes its texts from title and titleWithPeriod instead.
     */
    @SerializedName("season")
    @Expose
    private Integer season;
    @SerializedName("titleWithPeriod")
    @Expose
    private String titleWithPeriod;
    @SerializedName("country")
    @Expose
    private Integer country;
    @SerializedName("team")
    @Expose
    private Integer team;
    /**
     * Read by DPTeam on every call through its getSportId.
     */
    @SerializedName("sportId")
    @Expose
    private Integer sportId;
    /**
     * Read by DPTeam, which keeps a separate DPTeamSeason slot next to this number.
     */
    @SerializedName("teamSeason")
    @Expose
    private Integer teamSeason;


    //----------------------------------------------------------------------------------------------
    // Общее.
    //----------------------------------------------------------------------------------------------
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

    /**
     * Returns the field itself, so callers get the live list, or null when the key was absent.
     */
    public List<RPImage> getImages() {
        return images;
    }

    public void setImages(List<RPImage> images) {
        this.images = images;
    }

    //----------------------------------------------------------------------------------------------
    // Причина отсутствия игрока.
    //----------------------------------------------------------------------------------------------

    public Integer getReason() {
        return reason;
    }

    public void setReason(Integer reason) {
        this.reason = reason;
    }

    public DateBCM getStartDate() {
        return startDate;
    }

    public void setStartDate(DateBCM startDate) {
        this.startDate = startDate;
    }

    public DateBCM getEndDate() {
        return endDate;
    }

    public void setEndDate(DateBCM endDate) {
        this.endDate = endDate;
    }

    //----------------------------------------------------------------------------------------------
    // Сезон.
    //----------------------------------------------------------------------------------------------

    public Integer getSeason() {
        return season;
    }

    public void setSeason(Integer season) {
        this.season = season;
    }

    public String getTitleWithPeriod() {
        return titleWithPeriod;
    }

    public void setTitleWithPeriod(String titleWithPeriod) {
        this.titleWithPeriod = titleWithPeriod;
    }

    //----------------------------------------------------------------------------------------------
    // Страна.
    //----------------------------------------------------------------------------------------------
    public Integer getCountry() {
        return country;
    }
    public void setCountry(Integer country) {
        this.country = country;
    }

    //----------------------------------------------------------------------------------------------
    // Команда.
    //----------------------------------------------------------------------------------------------
    public Integer getTeam() {
        return team;
    }
    public void setTeam(Integer team) {
        this.team = team;
    }

    //----------------------------------------------------------------------------------------------
    // Вид спорта.
    //----------------------------------------------------------------------------------------------
    public Integer getSportId() {
        return sportId;
    }
    public void setSportId(Integer sportId) {
        this.sportId = sportId;
    }

    //----------------------------------------------------------------------------------------------
    // Сезон команды.
    //----------------------------------------------------------------------------------------------
    public Integer getTeamSeason() {
        return teamSeason;
    }
    public void setTeamSeason(Integer teamSeason) {
        this.teamSeason = teamSeason;
    }

}
