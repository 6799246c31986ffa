package com.sl.cbclient.model;

/**
 * Marker interface without members.
 */
public interface BaseMarker {

}
