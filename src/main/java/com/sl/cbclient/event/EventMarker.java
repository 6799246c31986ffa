/*
 * Declares an empty public class with no fields or methods.
 */
package com.sl.cbclient.event;

public class EventMarker {
}
