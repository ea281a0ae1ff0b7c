package ru.syvevo.odds.models.response.bcm.persons.list.result;

import ru.syvevo.odds.models.response.bcm.general.result.Image;

/**
 * Image type for person results; adds nothing to Image.
 */
public class RPImage extends Image {

}
