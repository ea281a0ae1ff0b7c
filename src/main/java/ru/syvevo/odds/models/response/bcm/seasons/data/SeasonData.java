package ru.syvevo.odds.models.response.bcm.seasons.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.seasons.result.RSImage;

/**
 * One flat record for every dictionary kind of the seasons response: image sizes, tournaments,
 * countries and continents, stages and rounds. Each kind fills only some fields; the rest stay
 * null.
 */
public class SeasonData {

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
    private List<RSImage> images = null;
    @SerializedName("priority")
    @Expose
    private Integer priority;
    @SerializedName("priorityChild")
    @Expose
    private Integer priorityChild;
    @SerializedName("country")
    @Expose
    private Integer country;
    @SerializedName("continent")
    @Expose
    private Integer continent;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("isCurrent")
    @Expose
    private Boolean isCurrent;
    /**
     * Round ids of a stage.
     */
    @SerializedName("rounds")
    @Expose
    private List<Integer> rounds = null;
    @SerializedName("lastRound")
    @Expose
    private Integer lastRound;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public List<RSImage> getImages() {
        return images;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getPriorityChild() {
        return priorityChild;
    }

    public Integer getCountry() {
        return country;
    }

    public Integer getContinent() {
        return continent;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public Boolean isCurrent() {
        return isCurrent;
    }

    public List<Integer> getRounds() {
        return rounds;
    }

    public Integer getLastRound() {
        return lastRound;
    }

    /**
     * Returns the round id of this stage equal to currentRound, or null when the stage has no such
     * round (or no rounds, or currentRound is null).
     */
    public Integer findRound(Integer currentRound) {
        if (currentRound != null && rounds != null) {
            for (Integer round : rounds) {
                if (currentRound.equals(round)) return round;
            }
        }
        return null;
    }

}
