package com.sl.cbclient;

public final class AppConstants {
}
