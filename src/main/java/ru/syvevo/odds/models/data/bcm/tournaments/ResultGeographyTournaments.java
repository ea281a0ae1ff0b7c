/*
 * Groups one geography entry with its tournament list and gives the group a priority equal to the
 * sum of the tournaments' priorities, worked out once when the object is built.
 */
package ru.syvevo.odds.models.data.bcm.tournaments;

import com.google.common.base.MoreObjects;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.tournaments.result.ResultTournament;

public class ResultGeographyTournaments {
    private ResultTournament geography;
    private List<ResultTournament> tournaments;
    /**
     * The constructor overwrites this with the computed sum; setTournaments does not recompute it,
     * so the value stays the one from construction.
     */
    private Integer priority = 0;

    public ResultGeographyTournaments(ResultTournament geography, List<ResultTournament> tournaments) {
        this.geography = geography;
        this.tournaments = tournaments;
        this.priority = calculateGeographyPriority(tournaments);
    }

    /**
     * A null or empty list, null entries and null priorities each add 0, so priorities 3, null and
     * 5 give 8. The Integer sum wraps on overflow the same way int addition does.
     */
    private Integer calculateGeographyPriority(List<ResultTournament> tournaments) {
        Integer priorityMul = 0;
        if (tournaments != null && !tournaments.isEmpty()) {
            for (int i = 0; i < tournaments.size(); i++) {
                ResultTournament tournament = tournaments.get(i);
                if (tournament != null) {
                    Integer rawPriority = tournament.getPriority();
                    priorityMul += MoreObjects.firstNonNull(rawPriority, 0);
                }
            }
        }
        return priorityMul;
    }

    public ResultTournament getGeography() {
        return geography;
    }

    public void setGeography(ResultTournament geography) {
        this.geography = geography;
    }

    public List<ResultTournament> getTournaments() {
        return tournaments;
    }

    public void setTournaments(List<ResultTournament> tournaments) {
        this.tournaments = tournaments;
    }

    public Integer getPriority() {
        return priority;
    }
}
