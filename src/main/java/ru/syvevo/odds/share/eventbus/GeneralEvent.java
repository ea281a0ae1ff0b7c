/*
 * Generic immutable event that carries one value of any type to receivers.
 */
package ru.syvevo.odds.share.eventbus;

public class GeneralEvent<T> {
    private final T value;

    public GeneralEvent(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
