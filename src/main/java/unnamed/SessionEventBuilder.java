/*
 * Collects an event type, its creation time and optional attributes, then turns them into a
 * SessionEvent once combined with session info.
 */
package unnamed;

import com.crashlytics.android.answers.SessionEvent;

import java.util.Map;

public class SessionEventBuilder {
	final SessionEvent.Type type;
	final long timestamp;
	Map<String, String> customAttributes;
	String predefinedId;
	Map<String, Object> predefinedAttributes;
	String customId;
	Map<String, Object> customObjectAttributes;

	public SessionEventBuilder(SessionEvent.Type type) {
		this.type = type;
		// The timestamp is taken when the builder is created, not when build is called.
		this.timestamp = System.currentTimeMillis();

		// Every optional part starts null; customId and customObjectAttributes have no setter
		// here, so they stay null unless set from within the package.
		this.customAttributes = null;
		this.predefinedId = null;
		this.predefinedAttributes = null;
		this.customId = null;
		this.customObjectAttributes = null;
	}

	public SessionEventBuilder withCustomAttributes(Map<String, String> customAttributes) {
		this.customAttributes = customAttributes;
		return this;
	}

	public SessionEventBuilder withPredefinedId(String id) {
		this.predefinedId = id;
		return this;
	}

	public SessionEventBuilder withPredefinedAttributes(Map<String, Object> predefinedAttributes) {
		this.predefinedAttributes = predefinedAttributes;
		return this;
	}

	/**
	 * Can be called repeatedly; each call yields an event carrying the same timestamp.
	 */
	public SessionEvent build(AppSessionInfo appSessionInfo) {
		return new SessionEvent(appSessionInfo, this.timestamp, this.type,
				this.customAttributes, this.predefinedId, this.predefinedAttributes,
				this.customId, this.customObjectAttributes, null);
	}
}
