/*
 * Gives the games responses their own statistic type, adding nothing to Statistic.
 */
package ru.syvevo.odds.models.response.bcm.games;

import ru.syvevo.odds.models.response.bcm.general.statistic.Statistic;

public class StatisticGames extends Statistic {
}
