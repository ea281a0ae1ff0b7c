/*
 * Package-private base class holding the TeamData that each view reads through.
 */
package ru.syvevo.odds.models.response.bcm.teams.data;

abstract class InstanceTeamData {

    protected TeamData datumTeam;
}
