/*
 * Package-private base that holds the dictionary entry its subclasses wrap and delegate to.
 */
package ru.syvevo.odds.models.response.bcm.persons.aggregate.season.data;

abstract class InstancePersonSeasonData {

    protected PersonSeasonData datumPersonSeason;

}
