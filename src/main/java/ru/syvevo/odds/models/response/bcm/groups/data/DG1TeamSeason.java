/*
 * Wraps a GroupData as a team season. Id, title, images, event ids, standing totals and team are
 * read live from the wrapped object. Resolved event views and five image paths are held only in
 * this wrapper. Those local fields start null and stay null until a caller sets them, so the view
 * carries both the raw JSON data and whatever values the caller fills in.
 */
package ru.syvevo.odds.models.response.bcm.groups.data;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.groups.result.RG1Image;
import ru.syvevo.odds.models.response.bcm.groups.result.RG1StandingTotal;

/**
 * Team season view over {@link GroupData}, with resolved events and image paths.
 */
public class DG1TeamSeason extends InstanceGroupData {

    /**
     * Not derived from getEvents; it stays null until setEventsData supplies the resolved views.
     */
    private List<DG1Event> eventsData = null;

    private String imagePathSm, imagePathMd, imagePathBg, imagePathLg, imagePathCustom;

    private DG1TeamSeason(GroupData groupData) {
        this.groupData = groupData;
    }

    public static DG1TeamSeason instance(GroupData groupData) {
        return groupData == null ? null : new DG1TeamSeason(groupData);
    }

    public Integer getId() {
        return groupData.getId();
    }

    public String getTitle() {
        return groupData.getTitle();
    }

    public List<RG1Image> getImages() {
        return groupData.getImages();
    }

    public String getImagePathSm() {
        return imagePathSm;
    }

    public void setImagePathSm(String imagePathSm) {
        this.imagePathSm = imagePathSm;
    }

    public String getImagePathMd() {
        return imagePathMd;
    }

    public void setImagePathMd(String imagePathMd) {
        this.imagePathMd = imagePathMd;
    }

    public String getImagePathBg() {
        return imagePathBg;
    }

    public void setImagePathBg(String imagePathBg) {
        this.imagePathBg = imagePathBg;
    }

    public String getImagePathLg() {
        return imagePathLg;
    }

    public void setImagePathLg(String imagePathLg) {
        this.imagePathLg = imagePathLg;
    }

    public String getImagePathCustom() {
        return imagePathCustom;
    }

    public void setImagePathCustom(String imagePathCustom) {
        this.imagePathCustom = imagePathCustom;
    }

    /**
     * Returns raw event ids only, while the matching DG1Event objects come from getEventsData once
     * they have been set.
     */
    public List<Integer> getEvents() {
        return groupData.getEvents();
    }


    public List<DG1Event> getEventsData() {
        return eventsData;
    }

    public void setEventsData(List<DG1Event> eventsData) {
        this.eventsData = eventsData;
    }

    public List<RG1StandingTotal> getStandingTotal() {
        return groupData.getStandingTotal();
    }

    /**
     * Walks the wrapped standing totals and returns the first whose id equals
     * currentParameterType, using equals so that any Integer value matches. A null list or no
     * match gives null. For example, with totals of ids 1 and 3 and an argument of 3, the second
     * total is returned.
     */
    public RG1StandingTotal getCurrentStandingTotal(Integer currentParameterType) {
        if (getStandingTotal() == null) return null;
        for (int i = 0; i < getStandingTotal().size(); i++) {
            RG1StandingTotal rg1StandingTotal = getStandingTotal().get(i);
            if (rg1StandingTotal.getId().equals(currentParameterType)) {
                return rg1StandingTotal;
            }
        }
        return null;
    }

    public Integer getTeam() {
        return groupData.getTeam();
    }

}
