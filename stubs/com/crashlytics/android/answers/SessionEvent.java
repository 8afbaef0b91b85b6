// Stand-in for Answers' SessionEvent (not served here): one event of the session, with the session's info.
package com.crashlytics.android.answers;

import java.util.Map;

import unnamed.AppSessionInfo;

public final class SessionEvent {

    public enum Type {
        START, RESUME, PAUSE, STOP, INSTALL, CUSTOM
    }

    public final Type type;
    public final AppSessionInfo sessionEventMetadata;
    public final long timestamp;
    public final Map<String, String> details;
    public final String predefinedType;
    public final Map<String, Object> predefinedAttributes;
    public final String customType;
    public final Map<String, Object> customAttributes;
    private String stringRepresentation;

    public SessionEvent(AppSessionInfo sessionInfo, long timestamp, Type type, Map<String, String> details,
            String predefinedType, Map<String, Object> predefinedAttributes, String customType,
            Map<String, Object> customAttributes, String stringRepresentation) {
        this.sessionEventMetadata = sessionInfo;
        this.timestamp = timestamp;
        this.type = type;
        this.details = details;
        this.predefinedType = predefinedType;
        this.predefinedAttributes = predefinedAttributes;
        this.customType = customType;
        this.customAttributes = customAttributes;
        this.stringRepresentation = stringRepresentation;
    }

    @Override
    public String toString() {
        if (stringRepresentation == null) {
            stringRepresentation = "[SessionEvent: timestamp=" + timestamp + ", type=" + type + ", details=" + details
                    + ", customType=" + customType + ", customAttributes=" + customAttributes
                    + ", predefinedType=" + predefinedType + ", predefinedAttributes=" + predefinedAttributes
                    + ", metadata=[" + sessionEventMetadata + "]]";
        }
        return stringRepresentation;
    }
}
