/*
 * Holds the union of fields that group-response entities can carry, each bound to its JSON key by
 * Gson's SerializedName. One shape serves events, team seasons, image sizes and standing parameter
 * types, and the DG1 wrappers in this package each read only some of these fields. Any key missing
 * from a given JSON object leaves its field null. Getters and setters store and return references
 * as they are, so a wrapper sees changes made later through these setters.
 */
package ru.syvevo.odds.models.response.bcm.groups.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.groups.result.RG1Image;
import ru.syvevo.odds.models.response.bcm.groups.result.RG1StandingTotal;
import ru.syvevo.odds.models.response.bcm.groups.result.RG1TeamSeason;

public class GroupData {

    /**
     * An Integer object, compared with equals in the wrapper lookups, so ids outside the small
     * cached range still match.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("winner")
    private Integer winner;
    /**
     * Kept as the raw JSON string, with no date parsing at this level.
     */
    @Expose
    @SerializedName("scheduledTime")
    private String scheduledTime;
    @Expose
    @SerializedName("score")
    private String score;
    /**
     * Has no explicit initializer, unlike images, events and standingTotal, but the result is the
     * same: when the key is absent the field is null.
     */
    @Expose
    @SerializedName("teamSeasons")
    private List<RG1TeamSeason> teamSeasons;
    @Expose
    @SerializedName("images")
    private List<RG1Image> images = null;
    /**
     * Holds ids only, and DG1TeamSeason keeps the resolved DG1Event views separately.
     */
    @Expose
    @SerializedName("events")
    private List<Integer> events = null;
    /**
     * Entries are matched by id in DG1TeamSeason.getCurrentStandingTotal.
     */
    @Expose
    @SerializedName("standingTotal")
    private List<RG1StandingTotal> standingTotal = null;
    /**
     * A single team id, separate from the teamSeasons list that DG1Event searches.
     */
    @Expose
    @SerializedName("team")
    private Integer team;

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

    public Integer getWinner() {
        return winner;
    }

    public void setWinner(Integer winner) {
        this.winner = winner;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<RG1TeamSeason> getTeamSeasons() {
        return teamSeasons;
    }

    public void setTeamSeasons(List<RG1TeamSeason> teamSeasons) {
        this.teamSeasons = teamSeasons;
    }

    public List<RG1Image> getImages() {
        return images;
    }

    public void setImages(List<RG1Image> images) {
        this.images = images;
    }

    public List<Integer> getEvents() {
        return events;
    }

    public void setEvents(List<Integer> events) {
        this.events = events;
    }


    public List<RG1StandingTotal> getStandingTotal() {
        return standingTotal;
    }

    public void setStandingTotal(List<RG1StandingTotal> standingTotal) {
        this.standingTotal = standingTotal;
    }


    public Integer getTeam() {
        return team;
    }

    public void setTeam(Integer team) {
        this.team = team;
    }
}
