/*
 * Person view over a TeamData. Scalar and list fields are read from the wrapped record, while the
 * image paths and the linked type, country and missing-person views are stored on the wrapper. The
 * *Data helpers either pick the first list entry or follow the missing-person link.
 */
package ru.syvevo.odds.models.response.bcm.teams.data;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import ru.syvevo.odds.models.response.bcm.general.DateBCM;
import ru.syvevo.odds.models.response.bcm.teams.result.RTEventCount;
import ru.syvevo.odds.models.response.bcm.teams.result.RTGoalsCount;
import ru.syvevo.odds.models.response.bcm.teams.result.RTImage;
import ru.syvevo.odds.models.response.bcm.teams.result.RTRole;

public class DTPerson extends InstanceTeamData {

    @Setter @Getter
    private DTPersonType typeData;
    @Setter @Getter
    private String imagePathSm;
    @Setter @Getter
    private String imagePathMd;
    @Setter @Getter
    private String imagePathBg;
    @Setter @Getter
    private String imagePathLg;
    @Setter @Getter
    private String imagePathCustom;
    @Setter @Getter
    private DTCountry countryData;
    /**
     * Has no getter and is reached only through getReasonData; null means no reason is available.
     */
    private DTMissingPerson missingPersonData;

    public static DTPerson instance(TeamData datum) {
        if (datum == null) return null;
        return new DTPerson(datum);
    }

    private DTPerson(TeamData datumTeam) {

        this.datumTeam = datumTeam;
    }

    public Integer getId() {
        return datumTeam.getId();
    }

    public String getFullName() {
        return datumTeam.getFullName();
    }

    public Integer getType() {
        return datumTeam.getType();
    }

    public DateBCM getBirthDate() {
        return datumTeam.getBirthDate();
    }

    public List<RTImage> getImages() {
        return datumTeam.getImages();
    }

    public List<RTRole> getRoles() {
        return datumTeam.getRoles();
    }

    /**
     * Takes the first role only, and a null or empty roles list gives null. Each getRoles call
     * reads the wrapped list again.
     */
    public DTPersonRole getRoleData() {
        if(getRoles() != null && !getRoles().isEmpty()) {
            return getRoles().get(0).getRoleData();
        }
        return null;
    }

    public List<RTEventCount> getEventCount() {
        return datumTeam.getEventCount();
    }

    /**
     * Uses the count from the first event-count entry; for example, entries with counts 12 and 3
     * give 12. A null or empty list gives null.
     */
    public Integer getEventCountData() {
        if(getEventCount() != null && !getEventCount().isEmpty()) {
            return getEventCount().get(0).getCount();
        }
        return null;
    }

    public List<RTGoalsCount> getGoalsCount() {
        return datumTeam.getGoalsCount();
    }

    /**
     * Applies the same first-entry rule as getEventCountData to the goals counts.
     */
    public Integer getGoalsCountData() {
        if(getGoalsCount() != null && !getGoalsCount().isEmpty()) {
            return getGoalsCount().get(0).getCount();
        }
        return null;
    }

    public Integer getLastShirtNumber() {
        return datumTeam.getLastShirtNumber();
    }

    public Integer getCountry() {
        return datumTeam.getCountry();
    }

    /**
     * Gives null whenever no missing-person view was set, and otherwise that view's reason, which
     * may itself be null.
     */
    public DTReason getReasonData() {
        if (missingPersonData != null) {
            return missingPersonData.getReasonData();
        }
        return null;
    }

    public void setMissingPersonData(DTMissingPerson missingPersonData) {
        this.missingPersonData = missingPersonData;
    }
}
