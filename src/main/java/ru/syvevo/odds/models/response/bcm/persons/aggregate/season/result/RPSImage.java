package ru.syvevo.odds.models.response.bcm.persons.aggregate.season.result;

import ru.syvevo.odds.models.response.bcm.general.result.Image;

/**
 * Image type for person season results; adds nothing to Image.
 */
public class RPSImage extends Image {

}
