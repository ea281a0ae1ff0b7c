/*
 * Presents a GroupData as a standing parameter type exposing its id, title and code, read live
 * from the wrapped object, and instance maps null input to null rather than a wrapper.
 */
package ru.syvevo.odds.models.response.bcm.groups.data;

/**
 * Standing parameter type view over {@link GroupData}.
 */
public class DG1StandingParameterType extends InstanceGroupData {

    private DG1StandingParameterType(GroupData groupData) {
        this.groupData = groupData;
    }

    public static DG1StandingParameterType instance(GroupData groupData) {
        return groupData == null ? null : new DG1StandingParameterType(groupData);
    }

    public Integer getId() {
        return groupData.getId();
    }

    public String getTitle() {
        return groupData.getTitle();
    }

    public String getCode() {
        return groupData.getCode();
    }

}
