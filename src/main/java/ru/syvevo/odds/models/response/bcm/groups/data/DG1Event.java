/*
 * Wraps a GroupData as an event, exposing its scheduled time, its winner and a lookup of a team
 * season by id.
 */
package ru.syvevo.odds.models.response.bcm.groups.data;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.groups.result.RG1TeamSeason;

/**
 * Event view over {@link GroupData}.
 */
public class DG1Event extends InstanceGroupData {


    private DG1Event(GroupData groupData) {
        this.groupData = groupData;
    }

    /**
     * Maps null input to null rather than to a wrapper that would fail on first access.
     */
    public static DG1Event instance(GroupData groupData) {
        return groupData == null ? null : new DG1Event(groupData);
    }

    public String getScheduledTime() {
        return groupData.getScheduledTime();
    }

    public Integer getWinner() {
        return groupData.getWinner();
    }

    /**
     * Scans the wrapped teamSeasons in order and returns the first entry whose id equals team,
     * skipping null entries. A null or empty list, a null team or no match gives null. For
     * example, with ids 5 and 9 and team 9, the second entry is returned.
     */
    public RG1TeamSeason getTeamSeasons(Integer team) {
        List<RG1TeamSeason> teamSeasons = this.groupData.getTeamSeasons();
        if (teamSeasons == null || teamSeasons.isEmpty()) {
            return null;
        }
        if (team == null) {
            return null;
        }
        for (int i = 0; i < teamSeasons.size(); i++) {
            RG1TeamSeason rg1TeamSeason = teamSeasons.get(i);
            if (rg1TeamSeason != null
                    && rg1TeamSeason.getId().equals(team)) {
                return rg1TeamSeason;
            }
        }
        return null;
    }
}
