/*
 * Represents a result group mapped from JSON, with an id, a title and a cup flag, that lists
 * team-season ids. After parsing, DataProcessing.generateResults fills teamSeasonsData with the
 * DG1TeamSeason objects those ids resolve to.
 */
package ru.syvevo.odds.models.response.bcm.groups.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.general.Result;
import ru.syvevo.odds.models.response.bcm.groups.data.DG1TeamSeason;

public class ResultGroup implements Result {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("teamSeasons")
    @Expose
    private List<Integer> teamSeasons = null;
    @SerializedName("isCup")
    @Expose
    private Boolean isCup;
    /**
     * Carries no JSON annotations and is filled by generateResults after parsing. It may be
     * shorter than teamSeasons when ids don't resolve.
     */
    private List<DG1TeamSeason> teamSeasonsData;

    public Boolean getIsCup() {
        return isCup;
    }

    public void setIsCup(Boolean isCup) {
        this.isCup = isCup;
    }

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

    public List<Integer> getTeamSeasons() {
        return teamSeasons;
    }

    public void setTeamSeasons(List<Integer> teamSeasons) {
        this.teamSeasons = teamSeasons;
    }

    public List<DG1TeamSeason> getTeamSeasonsData() {
        return teamSeasonsData;
    }

    public void setTeamSeasonsData(List<DG1TeamSeason> teamSeasonsData) {
        this.teamSeasonsData = teamSeasonsData;
    }
}
