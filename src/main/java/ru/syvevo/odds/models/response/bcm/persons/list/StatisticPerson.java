package ru.syvevo.odds.models.response.bcm.persons.list;

import ru.syvevo.odds.models.response.bcm.general.statistic.Statistic;

/**
 * Статистика ответа о персонах (списочный).
 */
@SuppressWarnings("unused")
public class StatisticPerson extends Statistic {
}
