/*
 * A Gson-mapped record whose fields cover several kinds of response item at once: games with teams
 * and scores, timeline entries, timeline types, participants, persons and referees. Each field is
 * read from the JSON key named in its @SerializedName. The wrapper classes in this package each
 * read only the subset that fits their kind, and the rest stays null. The id is untyped, so
 * callers choose getIdInt or getIdString to match what the response holds. Two title fields carry
 * no Gson annotations.
 */
package ru.syvevo.odds.models.response.bcm.games.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.games.result.RGImage;
import ru.syvevo.odds.models.response.bcm.games.result.RGStandingTotal;
import ru.syvevo.odds.models.response.bcm.games.result.RGTeam;
import ru.syvevo.odds.models.response.bcm.games.result.RGTeamSeason;

public class GameData {
    @SerializedName("sportId")
    @Expose
    private Integer sportId;
    /**
     * Declared as Object because the JSON id may be a number or a string. Gson stores whatever
     * value type it reads, and the typed getters below cast it at call time.
     */
    @SerializedName("id")
    @Expose
    private Object id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * The list fields start as null rather than empty, so an absent key leaves them null and
     * callers must check before iterating.
     */
    @SerializedName("images")
    @Expose
    private List<RGImage> images = null;
    @SerializedName("winner")
    @Expose
    private Integer winner;
    @SerializedName("scheduledTime")
    @Expose
    private String scheduledTime;
    @SerializedName("events")
    @Expose
    private List<Integer> events = null;
    @SerializedName("standingTotal")
    @Expose
    private List<RGStandingTotal> standingTotal = null;
    @SerializedName("season")
    @Expose
    private Integer season;
    @SerializedName("titleWithPeriod")
    @Expose
    private String titleWithPeriod;
    @SerializedName("currentRound")
    @Expose
    private Integer currentRound;
    @SerializedName("team")
    @Expose
    private Integer team;
    @SerializedName("city")
    @Expose
    private Integer city;
    private String cityTitle;
    @SerializedName("priority")
    @Expose
    private Integer priority;
    @SerializedName("priorityChild")
    @Expose
    private Integer priorityChild;
    @SerializedName("country")
    @Expose
    private Integer country;
    private String countryTitle;
    @SerializedName("continent")
    @Expose
    private Integer continent;
    @SerializedName("gameMinute")
    @Expose
    private Integer gameMinute;
    @SerializedName("additionalGameMinute")
    @Expose
    private Integer additionalGameMinute;
    @SerializedName("worldClock")
    @Expose
    private String worldClock;
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("periodType")
    @Expose
    private Integer periodType;
    @SerializedName("period")
    @Expose
    private Integer period;
    @SerializedName("homeScore")
    @Expose
    private Integer homeScore;
    @SerializedName("awayScore")
    @Expose
    private Integer awayScore;
    @SerializedName("x")
    @Expose
    private Integer x;
    @SerializedName("y")
    @Expose
    private Integer y;
    @SerializedName("teamOrder")
    @Expose
    private Integer teamOrder;
    /**
     * Kept as a raw Object with no setter. DGEventTimeline.getAdditionalInt turns its toString
     * text back into a JsonObject and reads integer values by numeric key.
     */
    @SerializedName("additional")
    @Expose
    private Object additional;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("participant")
    @Expose
    private Integer participant;
    @SerializedName("childParticipant")
    @Expose
    private Integer childParticipant;
    /**
     * The JSON key teamSeason maps to a differently named field. DGParticipant.getTeamSeason reads
     * it through getTeamSeasonParticipant.
     */
    @SerializedName("teamSeason")
    @Expose
    private RGTeamSeason teamSeasonParticipant;
    @SerializedName("person")
    @Expose
    private Integer person;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("shirtNumber")
    @Expose
    private Integer shirtNumber;
    @SerializedName("participantOrder")
    @Expose
    private Integer participantOrder;
    @SerializedName("role")
    @Expose
    private Integer role;
    /**
     * A boxed Boolean, so a missing key stays null and is distinct from false. Unboxing the result
     * of isStarting into a boolean throws NullPointerException in that case.
     */
    @SerializedName("starting")
    @Expose
    private Boolean starting;
    /**
     * The list that DGEvent.getTeamOrder scans. It has no initializer, so it is null when absent,
     * just like the other lists.
     */
    @SerializedName("teams")
    @Expose
    private List<RGTeam> teams;

    public Integer getSportId() {
        return sportId;
    }

    public void setSportId(Integer sportId) {
        this.sportId = sportId;
    }

    public Object getId() {
        return id;
    }

    /**
     * Precondition: the id must be a String or null. A numeric id makes the cast throw
     * ClassCastException.
     */
    public String getIdString() {
        return id == null ? null : (String) id;
    }

    /**
     * Precondition: the id must be a Number or null, and a String id throws ClassCastException.
     * intValue drops any fraction, so a stored 42.0 becomes 42.
     */
    public Integer getIdInt() {
        return id == null ? null : ((Number) id).intValue();
    }


    /**
     * Accepts any object without checks. The type stored here decides which of getIdInt and
     * getIdString can later succeed.
     */
    public void setId(Object id) {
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

    public List<RGImage> getImages() {
        return images;
    }

    public void setImages(List<RGImage> images) {
        this.images = images;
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

    public List<Integer> getEvents() {
        return events;
    }

    public void setEvents(List<Integer> events) {
        this.events = events;
    }

    public List<RGStandingTotal> getStandingTotal() {
        return standingTotal;
    }

    public void setStandingTotal(List<RGStandingTotal> standingTotal) {
        this.standingTotal = standingTotal;
    }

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

    public Integer getCurrentRound() {
        return currentRound;
    }

    public void setCurrentRound(Integer currentRound) {
        this.currentRound = currentRound;
    }

    public Integer getTeam() {
        return team;
    }

    public void setTeam(Integer team) {
        this.team = team;
    }

    public Integer getCity() {
        return city;
    }

    public void setCity(Integer city) {
        this.city = city;
    }

    public String getCityTitle() {
        return cityTitle;
    }

    public void setCityTitle(String cityTitle) {
        this.cityTitle = cityTitle;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getPriorityChild() {
        return priorityChild;
    }

    public void setPriorityChild(Integer priorityChild) {
        this.priorityChild = priorityChild;
    }

    public Integer getCountry() {
        return country;
    }

    public void setCountry(Integer country) {
        this.country = country;
    }

    public String getCountryTitle() {
        return countryTitle;
    }

    public void setCountryTitle(String countryTitle) {
        this.countryTitle = countryTitle;
    }

    public Integer getContinent() {
        return continent;
    }

    public void setContinent(Integer continent) {
        this.continent = continent;
    }

    public Integer getGameMinute() {
        return gameMinute;
    }

    public void setGameMinute(Integer gameMinute) {
        this.gameMinute = gameMinute;
    }

    public Integer getAdditionalGameMinute() {
        return additionalGameMinute;
    }

    public void setAdditionalGameMinute(Integer additionalGameMinute) {
        this.additionalGameMinute = additionalGameMinute;
    }

    public String getWorldClock() {
        return worldClock;
    }

    public void setWorldClock(String worldClock) {
        this.worldClock = worldClock;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getPeriodType() {
        return periodType;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Integer getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(Integer homeScore) {
        this.homeScore = homeScore;
    }

    public Integer getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(Integer awayScore) {
        this.awayScore = awayScore;
    }

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    public Integer getTeamOrder() {
        return teamOrder;
    }

    public void setTeamOrder(Integer teamOrder) {
        this.teamOrder = teamOrder;
    }

    /**
     * Returns the stored value as is. Nothing in this class assigns it, so its value comes only
     * from deserialization.
     */
    public Object getAdditional() {
        return additional;
    }

    public String getComment() {
        return comment;
    }

    /**
     * DGEventTimeline.setComment writes here, so every holder of this same GameData sees a comment
     * set through one wrapper.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getParticipant() {
        return participant;
    }

    public void setParticipant(Integer participant) {
        this.participant = participant;
    }

    public Integer getChildParticipant() {
        return childParticipant;
    }

    public void setChildParticipant(Integer childParticipant) {
        this.childParticipant = childParticipant;
    }

    public RGTeamSeason getTeamSeasonParticipant() {
        return teamSeasonParticipant;
    }

    public void setTeamSeasonParticipant(RGTeamSeason teamSeasonParticipant) {
        this.teamSeasonParticipant = teamSeasonParticipant;
    }

    public Integer getPerson() {
        return person;
    }

    public void setPerson(Integer person) {
        this.person = person;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Integer getShirtNumber() {
        return shirtNumber;
    }

    public void setShirtNumber(Integer shirtNumber) {
        this.shirtNumber = shirtNumber;
    }

    public Integer getParticipantOrder() {
        return participantOrder;
    }

    public void setParticipantOrder(Integer participantOrder) {
        this.participantOrder = participantOrder;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Boolean isStarting() {
        return starting;
    }

    public void setStarting(Boolean starting) {
        this.starting = starting;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it alter this
     * record.
     */
    public List<RGTeam> getTeams() {
        return teams;
    }

    public void setTeams(List<RGTeam> teams) {
        this.teams = teams;
    }
}
