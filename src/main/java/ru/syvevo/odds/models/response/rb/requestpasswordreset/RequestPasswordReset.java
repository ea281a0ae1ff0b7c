package ru.syvevo.odds.models.response.rb.requestpasswordreset;

/**
 * Reply to a password reset request. Only its arrival is checked; no field is read.
 */
public class RequestPasswordReset {
}
