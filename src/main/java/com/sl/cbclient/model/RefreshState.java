package com.sl.cbclient.model;

/**
 * Stages of a pull-to-refresh view. NO_MORE_DATA marks the end of paged loading, where no further
 * load is needed.
 */
public enum RefreshState {

	/**
	 * Default state.
	 */
	NONE,

	/**
	 * When the UI is in a state which means that user is not interacting with
	 * the Pull-to-Refresh function.
	 */
	RESET,

	/**
	 * When the UI is being pulled by the user, but has not been pulled far
	 * enough so that it refreshes when released.
	 */
	PULL_TO_REFRESH,

	/**
	 * When the UI is being pulled by the user, and <strong>has</strong> been
	 * pulled far enough so that it will refresh when released.
	 */
	RELEASE_TO_REFRESH,

	/**
	 * When the UI is currently refreshing, caused by a pull gesture.
	 */
	REFRESHING,

	/**
	 * Kept for compatibility.
	 */
	@Deprecated
	LOADING,
	
	/**
	 * There is no more data to load.
	 */
	NO_MORE_DATA,

}
