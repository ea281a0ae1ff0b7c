/*
 * Immutable event carrying one flag that reports whether the bookmakers changed.
 */
package ru.syvevo.odds.share.eventbus;

public class ChangeBookmakersEvent {
    public final boolean isChanged;

    public ChangeBookmakersEvent(boolean isChanged) {
        this.isChanged = isChanged;
    }
}
