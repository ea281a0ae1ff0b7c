/*
 * Adds nothing to Statistic and gives this response's statistic block its own type.
 */
package ru.syvevo.odds.models.response.bcm.persons.aggregate.season;

import ru.syvevo.odds.models.response.bcm.general.statistic.Statistic;

public class StatisticPersonsSeason extends Statistic {
}
