/*
 * Adds nothing to Statistic; it gives the participants response its own statistic type.
 */
package ru.syvevo.odds.models.response.bcm.participants.aggregate.event;

import ru.syvevo.odds.models.response.bcm.general.statistic.Statistic;

public class StatisticParticipants extends Statistic {
}
