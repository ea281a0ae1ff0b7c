package ru.syvevo.odds.models.response.bcm.teams.result;

import ru.syvevo.odds.models.response.bcm.general.result.Image;

/**
 * Image type for team results; adds nothing to Image.
 */
public class RTImage extends Image {

}
