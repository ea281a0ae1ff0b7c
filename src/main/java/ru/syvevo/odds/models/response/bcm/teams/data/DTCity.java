/*
 * Read-only city view over a shared TeamData; instance returns null for null input, and the id and
 * title are read live from the wrapped object.
 */
package ru.syvevo.odds.models.response.bcm.teams.data;

public class DTCity extends InstanceTeamData {

    public static DTCity instance(TeamData datum) {
        if (datum == null) return null;
        return new DTCity(datum);
    }

    private DTCity(TeamData datumTeam) {
        this.datumTeam = datumTeam;
    }

    public Integer getId() {
        return datumTeam.getId();
    }

    public String getTitle() {
        return datumTeam.getTitle();
    }
}
