/*
 * Contract for session analytics: take settings, record built events, and switch recording on or
 * off.
 */
package unnamed;

interface SessionAnalyticsStrategy extends EventsStrategy {
	void onSettingsLoaded(AnalyticsSettingsData settings, String buildInstanceIdentifier);

	void recordEvent(SessionEventBuilder eventBuilder);

	void enable();

	void disable();
}
