/*
 * Skips start, resume, pause and stop events for installations outside the sample unless a beta
 * device token is present; other types are never skipped.
 */
package unnamed;

import com.crashlytics.android.answers.SessionEvent;

import java.util.EnumSet;
import java.util.Set;

public class SamplingFilter implements EventFilter {
	static final Set<SessionEvent.Type> sampledEventTypes = EnumSet.of(SessionEvent.Type.START, SessionEvent.Type.RESUME,
			SessionEvent.Type.PAUSE, SessionEvent.Type.STOP);
	final int sampleRate;

	public SamplingFilter(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	@Override
	public boolean skipEvent(SessionEvent sessionEvent) {
		boolean isSampledEventType = (sampledEventTypes.contains(sessionEvent.type))
				&& (sessionEvent.sessionEventMetadata.betaDeviceToken == null);
		// With sampleRate 10, a hash of 1234 leaves 4 and is skipped, a hash of -20 leaves 0 and
		// is kept; a rate of 0 throws ArithmeticException.
		boolean isOutsideSample = Math.abs(sessionEvent.sessionEventMetadata.installationId.hashCode() % this.sampleRate) != 0;
		return isSampledEventType && isOutsideSample;
	}
}
