package ru.syvevo.odds.models.response.bcm.general;

/**
 * Marker type with no members; ResponseGroups implements it.
 */
public interface Response {
}
