/*
 * Describes a team within a season for a game result. Only id and team order are read through
 * annotations, from "id" and "team.order". Title, images, city, image paths, team order title and
 * code, a team id, event data and standing totals carry no JSON annotation. All are plain holders,
 * and the class computes none of them from another.
 */
package ru.syvevo.odds.models.response.bcm.games.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.games.data.DGEvent;

public class RGTeamSeason {

    @SerializedName("id")
    @Expose
    private Integer id;
    private String title;
    /**
     * The images list and the five imagePath strings are separate. Setting images does not fill
     * imagePathSm through imagePathCustom, which must each be set on their own.
     */
    private List<RGImage> images;

    private Integer cityId;
    private String cityTitle;

    private String imagePathSm;
    private String imagePathMd;
    private String imagePathBg;
    private String imagePathLg;
    private String imagePathCustom;

    @SerializedName("team.order")
    @Expose
    private Integer teamOrder;

    /**
     * teamOrderTitle and teamOrderCode accompany the numeric teamOrder but are not set from it
     * here, matching the same trio in RGScoreFull.
     */
    private String teamOrderTitle;
    private String teamOrderCode;

    /**
     * teamId is distinct from id, and only id is read from the "id" key, so the two may hold
     * different numbers.
     */
    private Integer teamId;

    /**
     * eventsData starts null explicitly, while images and standingsTotal start null by default.
     * Callers must check for null rather than expect empty lists.
     */
    private List<DGEvent> eventsData = null;

    private List<RGStandingTotal> standingsTotal;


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

    public List<RGImage> getImages() {
        return images;
    }

    public void setImages(List<RGImage> images) {
        this.images = images;
    }

    public String getImagePathSm() {
        return imagePathSm;
    }

    public void setImagePathSm(String imagePathSm) {
        this.imagePathSm = imagePathSm;
    }

    public String getImagePathMd() {
        return imagePathMd;
    }

    public void setImagePathMd(String imagePathMd) {
        this.imagePathMd = imagePathMd;
    }

    public String getImagePathBg() {
        return imagePathBg;
    }

    public void setImagePathBg(String imagePathBg) {
        this.imagePathBg = imagePathBg;
    }

    public String getImagePathLg() {
        return imagePathLg;
    }

    public void setImagePathLg(String imagePathLg) {
        this.imagePathLg = imagePathLg;
    }

    public String getImagePathCustom() {
        return imagePathCustom;
    }

    public void setImagePathCustom(String imagePathCustom) {
        this.imagePathCustom = imagePathCustom;
    }

    public Integer getTeamOrder() {
        return teamOrder;
    }

    public void setTeamOrder(Integer teamOrder) {
        this.teamOrder = teamOrder;
    }

    public String getTeamOrderTitle() {
        return teamOrderTitle;
    }

    public void setTeamOrderTitle(String teamOrderTitle) {
        this.teamOrderTitle = teamOrderTitle;
    }

    public String getTeamOrderCode() {
        return teamOrderCode;
    }

    public void setTeamOrderCode(String teamOrderCode) {
        this.teamOrderCode = teamOrderCode;
    }


    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCityTitle() {
        return cityTitle;
    }

    public void setCityTitle(String cityTitle) {
        this.cityTitle = cityTitle;
    }


    public List<DGEvent> getEventsData() {
        return eventsData;
    }

    public void setEventsData(List<DGEvent> eventsData) {
        this.eventsData = eventsData;
    }

    public List<RGStandingTotal> getStandingsTotal() {
        return standingsTotal;
    }

    public void setStandingsTotal(List<RGStandingTotal> standingsTotal) {
        this.standingsTotal = standingsTotal;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

}
