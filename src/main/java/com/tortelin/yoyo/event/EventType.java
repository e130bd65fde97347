package com.tortelin.yoyo.event;

/**
 * What an {@link EventMessage} tells its subscribers.
 */
public enum EventType {
    ACTIVITY_REF,
    UPDATEME,
    ORDER_OTHER,
    ORDER_DELETE,
    TRAVELSUPDATE,
    OPENWRITE,
    DELETETRAVEL,
    MAZAZINE,
    TOPBOTTOM
}
