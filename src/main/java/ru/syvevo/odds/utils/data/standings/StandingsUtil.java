/*
 * Declares an empty public class with no members of its own.
 */
package ru.syvevo.odds.utils.data.standings;

public class StandingsUtil
{
}
