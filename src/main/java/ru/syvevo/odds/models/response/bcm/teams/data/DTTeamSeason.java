/*
 * Team-season view over a TeamData. The id, images, country id and city id are read from the
 * wrapped record, while the image paths and the linked city view live only on this wrapper.
 */
package ru.syvevo.odds.models.response.bcm.teams.data;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import ru.syvevo.odds.models.response.bcm.teams.result.RTImage;

public class DTTeamSeason extends InstanceTeamData {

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
     * Resolved city view, null until set; getCity still returns only the numeric city id from the
     * wrapped data.
     */
    @Setter @Getter
    private DTCity cityData;

    public static DTTeamSeason instance(TeamData datum) {
        if (datum == null) return null;
        return new DTTeamSeason(datum);
    }

    private DTTeamSeason(TeamData datumTeam) {
        this.datumTeam = datumTeam;
    }

    public Integer getId() {
        return datumTeam.getId();
    }

    public List<RTImage> getImages() {
        return datumTeam.getImages();
    }

    public Integer getCountry() {
        return datumTeam.getCountry();
    }

    public Integer getCity() {
        return datumTeam.getCity();
    }

}
