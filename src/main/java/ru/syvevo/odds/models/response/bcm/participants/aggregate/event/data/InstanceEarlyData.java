/*
 * Base class holding the wrapped EarlyData record that subclasses such as DEParticipant read
 * through.
 */
package ru.syvevo.odds.models.response.bcm.participants.aggregate.event.data;

public class InstanceEarlyData {
    protected EarlyData earlyData;
}
