/*
 * Base holder for a list of flexible-adapter items, tagged with a status string, a success flag
 * and an error. Its constructor is package-private, so instances come from subclasses in this
 * package. Those subclasses fix the status, for example to "all" or "live".
 */
package ru.syvevo.odds.share.eventbus;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

public class FlexibleItemsEventTimer {

    private final String status;
    private final List<AbstractFlexibleItem> matchesList;
    private final Boolean isSuccessful;
    private final Throwable throwable;


    FlexibleItemsEventTimer(String status, List<AbstractFlexibleItem> matchesList, boolean isSuccessful, Throwable throwable) {
        this.status = status;
        this.matchesList = matchesList;
        this.isSuccessful = isSuccessful;
        this.throwable = throwable;
    }

    public String getStatus() {
        return status;
    }

    public List<AbstractFlexibleItem> getMatchesList() {
        return matchesList;
    }

    public Boolean isSuccessful() {
        return isSuccessful;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * Returns true for a null list or an empty one, so callers can make one call instead of two
     * checks.
     */
    public boolean isNullOrEmptyMatchesList() {
        return matchesList == null || matchesList.isEmpty();
    }
}
