/*
 * Wraps one "team" dictionary entry: it reads season, country and images from that entry and holds
 * five image paths keyed by size code. The constructor is private and instance returns null for a
 * null entry, so a wrapper is created only with a backing entry. ResponsePersonsSeason attaches it
 * to a team season without mapping its images, so its path fields stay null there.
 */
package ru.syvevo.odds.models.response.bcm.persons.aggregate.season.data;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.result.RPSImage;

public class DPSTeam extends InstancePersonSeasonData {

    public static DPSTeam instance(PersonSeasonData data)
    {
        return data == null ? null : new DPSTeam(data);
    }

    /**
     * Set only through the setters below; each one stays null until a caller assigns it.
     */
    private String imagePathSm;
    private String imagePathMd;
    private String imagePathBg;
    private String imagePathLg;
    private String imagePathCustom;

    private DPSTeam(PersonSeasonData data)
    {
        this.datumPersonSeason = data;
    }

    /**
     * The getters read through to the wrapped entry on each call instead of keeping copies.
     */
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
}
