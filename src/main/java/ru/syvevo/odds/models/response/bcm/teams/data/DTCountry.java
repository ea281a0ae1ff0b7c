/*
 * Country view over a TeamData. The id, title and images are read from the wrapped record, while
 * the five image-path fields are held only on this wrapper and stay null until set.
 */
package ru.syvevo.odds.models.response.bcm.teams.data;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import ru.syvevo.odds.models.response.bcm.teams.result.RTImage;

public class DTCountry extends InstanceTeamData {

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

    /**
     * Returns null rather than a wrapper for a null datum, so callers must check the result.
     */
    public static DTCountry instance(TeamData datum) {
        if (datum == null) return null;
        return new DTCountry(datum);
    }

    private DTCountry(TeamData datumTeam) {
        this.datumTeam = datumTeam;
    }

    public Integer getId() {
        return datumTeam.getId();
    }

    public String getTitle() {
        return datumTeam.getTitle();
    }

    public List<RTImage> getImages() {
        return datumTeam.getImages();
    }
}
