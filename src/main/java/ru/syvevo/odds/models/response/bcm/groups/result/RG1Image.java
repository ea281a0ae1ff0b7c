package ru.syvevo.odds.models.response.bcm.groups.result;

import ru.syvevo.odds.models.response.bcm.general.result.Image;

/**
 * Image type for group results; adds nothing to Image.
 */
public class RG1Image extends Image {

}
