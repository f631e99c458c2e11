/*
 * Stand-in for Google Analytics v3's GAUsage.Field (com.google.analytics.tracking.android).
 */
package unnamed;

/**
 * The analytics calls whose use TrackerRegistry records.
 */
public enum TrackerEvent {
	EASY_TRACKER_ACTIVITY_START, EASY_TRACKER_ACTIVITY_STOP, CONSTRUCT_APP_VIEW, MAP_BUILDER_SET_ALL
}
