/*
 * Item-list event whose status is always "all". Each override only delegates to the base class, so
 * the class differs from its parent only by its fixed status and its type.
 */
package ru.syvevo.odds.share.eventbus;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

public class GamesEventAllTimer extends FlexibleItemsEventTimer {

    public GamesEventAllTimer(List<AbstractFlexibleItem> matchesList, boolean isSuccessful, Throwable throwable) {
        // The status literal set here is what getStatus returns and what separates this event from
        // the live variant.
        super("all", matchesList, isSuccessful, throwable);
    }

    @Override
    public String getStatus() {
        return super.getStatus();
    }

    @Override
    public List<AbstractFlexibleItem> getMatchesList() {
        return super.getMatchesList();
    }

    @Override
    public Boolean isSuccessful() {
        return super.isSuccessful();
    }

    @Override
    public Throwable getThrowable() {
        return super.getThrowable();
    }
}
