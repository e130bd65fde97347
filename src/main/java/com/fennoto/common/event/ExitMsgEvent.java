/*
 * Has no fields or methods, so an instance carries no data beyond its type.
 */
package com.fennoto.common.event;

public class ExitMsgEvent {
}
