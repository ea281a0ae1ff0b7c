/*
 * Immutable event that carries one text message in a public final field.
 */
package ru.syvevo.odds.share.eventbus;

public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
