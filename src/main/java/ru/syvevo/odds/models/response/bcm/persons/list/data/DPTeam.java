/*
 * Wraps a dictionary PersonData entry as a team. The id, title, team season number and sport id
 * come from the entry, while a DPTeamSeason slot and four counters live on the wrapper. The
 * factory returns null for a null entry, so a wrapper it builds starts with an entry to read from.
 * None of the wrapper fields are filled here; each stays null until its setter runs.
 */
package ru.syvevo.odds.models.response.bcm.persons.list.data;

/**
 * Пересборные данные (списочный) о команде.
 */
@SuppressWarnings("unused")
public class DPTeam extends InstancePersonData {
    /**
     * Kept apart from the raw number given by getTeamSeason; only setTeamSeasonData fills it, and
     * nothing here links the two.
     */
    private DPTeamSeason teamSeasonData;

    // Новое.
    private Integer eventCount;
    /**
     * The counters are Integer, not int, so null means not set; arithmetic on them must check for
     * null first, because unboxing null throws NullPointerException.
     */
    private Integer goalsCount;
    private Integer yellowCardsCount;
    private Integer redCardsCount;

    /**
     * Фабричный метод.
     * @param personData исходные данные
     * @return DPTeam или NULL, если personData равен NULL.
     */
    public static DPTeam instance(PersonData personData) {
        return (personData == null) ? null : new DPTeam(personData);
    }

    /**
     * Конструктор.
     */
    private DPTeam(PersonData personData) {
        this.personData = personData;
    }


    //----------------------------------------------------------------------------------------------
    // Из personData.
    //----------------------------------------------------------------------------------------------
    public Integer getId() {
        return personData.getId();
    }
    public String getTitle() {
        return personData.getTitle();
    }
    public Integer getTeamSeason() {
        return personData.getTeamSeason();
    }

    //----------------------------------------------------------------------------------------------
    // Новое.
    //----------------------------------------------------------------------------------------------
    public DPTeamSeason getTeamSeasonData() {
        return teamSeasonData;
    }
    public void setTeamSeasonData(DPTeamSeason teamSeasonData) {
        this.teamSeasonData = teamSeasonData;
    }


    public Integer getEventCount() {
        return eventCount;
    }

    @SuppressWarnings("WeakerAccess")
    public void setEventCount(Integer eventCount) {
        this.eventCount = eventCount;
    }

    public Integer getGoalsCount() {
        return goalsCount;
    }

    public void setGoalsCount(Integer goalsCount) {
        this.goalsCount = goalsCount;
    }

    public Integer getYellowCardsCount() {
        return yellowCardsCount;
    }

    public void setYellowCardsCount(Integer yellowCardsCount) {
        this.yellowCardsCount = yellowCardsCount;
    }

    public Integer getRedCardsCount() {
        return redCardsCount;
    }

    public void setRedCardsCount(Integer redCardsCount) {
        this.redCardsCount = redCardsCount;
    }

    /**
     * Read from the entry on each call, unlike the counters, so it reflects any later setSportId
     * call on the wrapped PersonData.
     */
    public Integer getSportId() {
        return personData.getSportId();
    }
}
