/*
 * Image-size view over a TeamData that exposes its id, title and code; instance gives null for a
 * null datum and otherwise wraps that same object without copying it.
 */
package ru.syvevo.odds.models.response.bcm.teams.data;

public class DTImageSize extends InstanceTeamData {

    public static DTImageSize instance(TeamData datum) {
        if (datum == null) return null;
        return new DTImageSize(datum);
    }

    private DTImageSize(TeamData datumTeam) {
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
