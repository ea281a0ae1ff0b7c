/*
 * Fieldless marker event, so its type alone is the signal that receivers match on.
 */
package ru.syvevo.odds.share.eventbus;

public class ChangeFavoritesGamesEvent { }
