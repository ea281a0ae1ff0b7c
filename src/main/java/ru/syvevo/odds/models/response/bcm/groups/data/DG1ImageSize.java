/*
 * Exposes only the id, title and code of a GroupData as an image size, and instance returns null
 * for null input instead of wrapping it.
 */
package ru.syvevo.odds.models.response.bcm.groups.data;

/**
 * Image size view over {@link GroupData}.
 */
public class DG1ImageSize extends InstanceGroupData {

    private DG1ImageSize(GroupData groupData) {
        this.groupData = groupData;
    }

    public static DG1ImageSize instance(GroupData groupData) {
        return groupData == null ? null : new DG1ImageSize(groupData);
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
