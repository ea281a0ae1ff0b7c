/*
 * Groups-specific Statistic subtype that adds no fields and so keeps exactly Statistic's mapping.
 */
package ru.syvevo.odds.models.response.bcm.groups;

import ru.syvevo.odds.models.response.bcm.general.statistic.Statistic;

public class StatisticGroups extends Statistic {
}
