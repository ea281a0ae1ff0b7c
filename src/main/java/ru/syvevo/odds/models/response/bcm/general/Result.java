package ru.syvevo.odds.models.response.bcm.general;

/**
 * Marker type with no members, used only as a common type.
 */
public interface Result {
}
