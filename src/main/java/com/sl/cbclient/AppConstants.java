package com.sl.cbclient;

public final class AppConstants {

	/** The recommended-apps server; runs and tests point the system property at their own machine. */
	public static final String APP_LIST_SERVER = System.getProperty("app.list.server", "http://192.168.2.104:9000");
}
