package ru.syvevo.odds.models.response.oddsapi.coefficients.odds;

/**
 * Broadcasts of a game in the odds reply. The deserializer never fills it and nothing reads it.
 */
public class BroadcastsX {
}
