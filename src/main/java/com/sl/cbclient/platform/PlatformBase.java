package com.sl.cbclient.platform;

/**
 * Declares an empty public class with no fields, constructors or methods.
 */
public class PlatformBase {

}
