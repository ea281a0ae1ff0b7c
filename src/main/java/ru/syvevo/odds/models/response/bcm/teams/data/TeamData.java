/*
 * Flat Gson-mapped record whose fields cover every dictionary kind. Each DT* view exposes only the
 * subset it needs, and fields absent from the JSON stay null.
 */
package ru.syvevo.odds.models.response.bcm.teams.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import ru.syvevo.odds.models.response.bcm.general.DateBCM;
import ru.syvevo.odds.models.response.bcm.teams.result.RTEventCount;
import ru.syvevo.odds.models.response.bcm.teams.result.RTGoalsCount;
import ru.syvevo.odds.models.response.bcm.teams.result.RTImage;
import ru.syvevo.odds.models.response.bcm.teams.result.RTRole;

@Getter
@Setter
public class TeamData {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("reason")
    @Expose
    private Integer reason;

    /**
     * Lombok would name a Boolean getter getIsCurrent, so its accessors are turned off here and
     * the hand-written isCurrent and setCurrent below are used instead. DTMissingPerson.isCurrent
     * relies on that name.
     */
    @SerializedName("isCurrent")
    @Expose
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private Boolean isCurrent;

    @SerializedName("person")
    @Expose
    private Integer person;

    @SerializedName("fullName")
    @Expose
    private String fullName;

    @SerializedName("type")
    @Expose
    private Integer type;

    @SerializedName("birthDate")
    @Expose
    private DateBCM birthDate;

    /**
     * List fields start as null, not empty, so the first-entry helpers in DTPerson check for null
     * before calling isEmpty.
     */
    @SerializedName("images")
    @Expose
    private List<RTImage> images = null;

    @SerializedName("roles")
    @Expose
    private List<RTRole> roles = null;

    @SerializedName("eventCount")
    @Expose
    private List<RTEventCount> eventCount = null;

    @SerializedName("goalsCount")
    @Expose
    private List<RTGoalsCount> goalsCount = null;

    @SerializedName("lastShirtNumber")
    @Expose
    private Integer lastShirtNumber;

    @SerializedName("country")
    @Expose
    private Integer country;

    @SerializedName("city")
    @Expose
    private Integer city;

    /**
     * Returns the boxed value, so it can be null when the key was missing.
     */
    public Boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(Boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

}
