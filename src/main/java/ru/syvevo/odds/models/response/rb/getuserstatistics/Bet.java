package ru.syvevo.odds.models.response.rb.getuserstatistics;

/**
 * One bet in a user's statistics. No field of it is read.
 */
public class Bet {
}
