/*
 * Adds nothing to Statistic and gives tournament responses their own statistic type.
 */
package ru.syvevo.odds.models.response.bcm.tournaments;

import ru.syvevo.odds.models.response.bcm.general.statistic.Statistic;

public class StatisticTournaments extends Statistic {

}
