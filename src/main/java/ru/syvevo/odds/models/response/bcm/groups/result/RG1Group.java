package ru.syvevo.odds.models.response.bcm.groups.result;

/**
 * Group of a standing row; nothing of it is read.
 */
public class RG1Group {

}
