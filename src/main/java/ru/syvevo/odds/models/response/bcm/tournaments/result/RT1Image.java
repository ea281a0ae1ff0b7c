package ru.syvevo.odds.models.response.bcm.tournaments.result;

import ru.syvevo.odds.models.response.bcm.general.result.Image;

/**
 * Image type for tournament results; adds nothing to Image.
 */
public class RT1Image extends Image {

}
