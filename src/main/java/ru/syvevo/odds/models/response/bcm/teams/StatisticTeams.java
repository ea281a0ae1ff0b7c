/*
 * Teams-specific statistic type that adds nothing to Statistic.
 */
package ru.syvevo.odds.models.response.bcm.teams;

import ru.syvevo.odds.models.response.bcm.general.statistic.Statistic;

public class StatisticTeams extends Statistic {

}
