package ru.syvevo.odds.models.response.bcm.participants.aggregate.event.result;

/**
 * Person of a participant reference; nothing of it is read (the person comes from the
 * dictionaries).
 */
public class RPAPerson {

}
