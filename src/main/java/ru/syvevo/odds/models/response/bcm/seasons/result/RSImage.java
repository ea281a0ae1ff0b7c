package ru.syvevo.odds.models.response.bcm.seasons.result;

import ru.syvevo.odds.models.response.bcm.general.result.Image;

/**
 * Image type for season results; adds nothing to Image.
 */
public class RSImage extends Image {

}
