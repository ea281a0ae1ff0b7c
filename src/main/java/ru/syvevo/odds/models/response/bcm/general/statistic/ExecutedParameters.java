package ru.syvevo.odds.models.response.bcm.general.statistic;

/**
 * Query parameters echoed in a response's statistic; nothing of them is read.
 */
public class ExecutedParameters {

}
