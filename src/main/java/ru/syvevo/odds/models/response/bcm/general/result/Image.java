package ru.syvevo.odds.models.response.bcm.general.result;

import ru.syvevo.odds.models.response.bcm.games.result.RGImage;

/**
 * Common image type (size id into the "image.size" dictionary, and path). RGImage already has
 * this shape, so it is reused as is.
 */
public class Image extends RGImage {

}
