/*
 * Missing-person view over a TeamData that reads the id, reason id, current flag and person id
 * from it.
 */
package ru.syvevo.odds.models.response.bcm.teams.data;

import lombok.Getter;
import lombok.Setter;

public class DTMissingPerson extends InstanceTeamData {

    /**
     * Resolved reason entry, set from outside; it stays null until then, and
     * DTPerson.getReasonData reads it.
     */
    @Setter @Getter
    private DTReason reasonData;

    public static DTMissingPerson instance(TeamData datum) {
        if (datum == null) return null;
        return new DTMissingPerson(datum);
    }

    private DTMissingPerson(TeamData datumTeam) {
        this.datumTeam = datumTeam;
    }

    public Integer getId() {
        return datumTeam.getId();
    }

    public Integer getReason() {
        return datumTeam.getReason();
    }

    public Boolean isCurrent() {
        return datumTeam.isCurrent();
    }

    public Integer getPerson() {
        return datumTeam.getPerson();
    }
}
