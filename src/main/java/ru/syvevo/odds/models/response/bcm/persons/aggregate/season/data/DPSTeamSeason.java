/*
 * Wraps one "teamSeasons" entry and adds the results of resolving it: five image paths chosen by
 * size code, plus the country and team objects found for the entry's country and team ids. Season,
 * country id, team id and images are read through to the wrapped entry on each call. instance
 * returns null for a null entry, and ResponsePersonsSeason uses that to drop ids with no match.
 */
package ru.syvevo.odds.models.response.bcm.persons.aggregate.season.data;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.result.RPSImage;

public class DPSTeamSeason extends InstancePersonSeasonData {

    public static DPSTeamSeason instance(PersonSeasonData data)
    {
        return data == null ? null : new DPSTeamSeason(data);
    }

    /**
     * Filled from the entry's images according to each image's size code; a code seen twice keeps
     * the last path.
     */
    private String imagePathSm;
    private String imagePathMd;
    private String imagePathBg;
    private String imagePathLg;
    private String imagePathCustom;

    /**
     * Set by ResponsePersonsSeason only when the entry has a country or team id. They may still be
     * null when that id is not found in its dictionary, and the country attached here has no image
     * paths filled.
     */
    private DPSCountry countryData;
    private DPSTeam teamData;

    private DPSTeamSeason(PersonSeasonData data)
    {
        this.datumPersonSeason = data;
    }

    public Integer getSeason()
    {
        return datumPersonSeason.getSeason();
    }

    public List<RPSImage> getImages()
    {
        return datumPersonSeason.getImages();
    }

    public void setImagePathSm(String imagePathSm) {
        this.imagePathSm = imagePathSm;
    }

    public String getImagePathSm()
    {
        return imagePathSm;
    }

    public void setImagePathMd(String imagePathMd) {
        this.imagePathMd = imagePathMd;
    }

    public String getImagePathMd()
    {
        return imagePathMd;
    }

    public void setImagePathBg(String imagePathBg) {
        this.imagePathBg = imagePathBg;
    }

    public String getImagePathBg()
    {
        return imagePathBg;
    }

    public void setImagePathLg(String imagePathLg) {
        this.imagePathLg = imagePathLg;
    }

    public String getImagePathLg()
    {
        return imagePathLg;
    }

    public void setImagePathCustom(String imagePathCustom) {
        this.imagePathCustom = imagePathCustom;
    }

    public String getImagePathCustom()
    {
        return imagePathCustom;
    }

    public Integer getCountry()
    {
        return datumPersonSeason.getCountry();
    }

    public void setCountryData(DPSCountry country)
    {
        this.countryData = country;
    }

    public DPSCountry getCountryData()
    {
        return countryData;
    }

    public Integer getTeam()
    {
        return datumPersonSeason.getTeam();
    }

    public DPSTeam getTeamData()
    {
        return teamData;
    }

    public void setTeamData(DPSTeam team)
    {
        this.teamData = team;
    }
}
