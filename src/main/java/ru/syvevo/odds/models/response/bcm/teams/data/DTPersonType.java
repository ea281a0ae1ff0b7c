/*
 * Person-type view over a TeamData that exposes its id, title and code. DTPerson keeps one in its
 * typeData field, and a null datum makes instance return null.
 */
package ru.syvevo.odds.models.response.bcm.teams.data;

public class DTPersonType extends InstanceTeamData {

    public static DTPersonType instance(TeamData datum) {
        if (datum == null) return null;
        return new DTPersonType(datum);
    }

    private DTPersonType(TeamData datumTeam) {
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
