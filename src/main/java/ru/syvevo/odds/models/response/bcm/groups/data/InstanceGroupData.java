package ru.syvevo.odds.models.response.bcm.groups.data;

/**
 * Base for typed views over a shared {@link GroupData}.
 */
public class InstanceGroupData {

    /**
     * Set by each subclass constructor to the reference passed in, with no copy, so several views
     * can share one GroupData.
     */
    protected GroupData groupData;

}
