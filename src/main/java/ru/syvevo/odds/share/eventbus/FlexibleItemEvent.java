/*
 * Immutable event that wraps a single flexible-adapter list item and hands it to receivers through
 * getFlexibleItem.
 */
package ru.syvevo.odds.share.eventbus;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

public class FlexibleItemEvent {
    private final AbstractFlexibleItem flexibleItem;

    public FlexibleItemEvent(AbstractFlexibleItem flexibleItem) {
        this.flexibleItem = flexibleItem;
    }

    public AbstractFlexibleItem getFlexibleItem() {
        return flexibleItem;
    }
}
