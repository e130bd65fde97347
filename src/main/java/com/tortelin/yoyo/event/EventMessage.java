/*
 * Immutable: both fields are final and set once by a constructor, so one message can be handed to
 * many subscribers.
 */
package com.tortelin.yoyo.event;

/**
 * An EventBus message: its type and an optional object.
 */
public class EventMessage<T> {

    private final EventType type;
    private final T object;

    /**
     * The one-argument form leaves object null, so subscribers must check before using getObject.
     */
    public EventMessage(EventType type) {
        this(type, null);
    }

    public EventMessage(EventType type, T object) {
        this.type = type;
        this.object = object;
    }

    public EventType getType() {
        return type;
    }

    public T getObject() {
        return object;
    }
}
