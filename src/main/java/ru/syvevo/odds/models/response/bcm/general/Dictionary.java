package ru.syvevo.odds.models.response.bcm.general;

/**
 * Marker type with no members; implementers share only the type.
 */
public interface Dictionary {
}
