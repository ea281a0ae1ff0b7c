/*
 * Adds nothing to Image and gives participant results their own image type.
 */
package ru.syvevo.odds.models.response.bcm.participants.aggregate.event.result;

import ru.syvevo.odds.models.response.bcm.general.result.Image;

public class RPAImage extends Image {

}
