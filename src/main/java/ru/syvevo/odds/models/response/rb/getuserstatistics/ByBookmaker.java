package ru.syvevo.odds.models.response.rb.getuserstatistics;

/**
 * A user's statistics for one bookmaker. No field of it is read.
 */
public class ByBookmaker {
}
