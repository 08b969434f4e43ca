/*
 * Event wrapper whose single payload is fixed at construction and read by subscribers.
 */
package com.prirodex.module.middle.manager;

public class MessageEvent<T> {
    private final T message;

    public MessageEvent(T message) {
        this.message = message;
    }

    public T getMessage() {
        return message;
    }
}
