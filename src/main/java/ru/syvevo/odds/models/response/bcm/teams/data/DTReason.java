/*
 * Reason view over a TeamData that exposes its id, title and code. It is the type stored in
 * DTMissingPerson.reasonData and returned by DTPerson.getReasonData.
 */
package ru.syvevo.odds.models.response.bcm.teams.data;

public class DTReason extends InstanceTeamData {

    public static DTReason instance(TeamData datum) {
        if (datum == null) return null;
        return new DTReason(datum);
    }

    private DTReason(TeamData datumTeam) {
        this.datumTeam = datumTeam;
    }

    public Integer getId() {
        return datumTeam.getId();
    }

    public String getTitle() {
        return datumTeam.getTitle();
    }

    public String getCode() {
        return datumTeam.getCode();
    }
}
