package ru.syvevo.odds.models.response.bcm.games.result;

/**
 * Group of a standing row; nothing of it is read.
 */
public class RGGroup {

}
