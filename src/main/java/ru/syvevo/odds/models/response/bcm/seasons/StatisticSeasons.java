/*
 * Season-specific statistic type that adds nothing to Statistic.
 */
package ru.syvevo.odds.models.response.bcm.seasons;

import ru.syvevo.odds.models.response.bcm.general.statistic.Statistic;

public class StatisticSeasons extends Statistic {
}
