/*
 * Person-role view over a TeamData that exposes its id, title and code. It is the type
 * DTPerson.getRoleData returns, and null input yields null.
 */
package ru.syvevo.odds.models.response.bcm.teams.data;

public class DTPersonRole extends InstanceTeamData {

    public static DTPersonRole instance(TeamData datum) {
        if (datum == null) return null;
        return new DTPersonRole(datum);
    }

    private DTPersonRole(TeamData datumTeam) {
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
