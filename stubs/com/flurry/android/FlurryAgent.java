// Stand-in for the Flurry Analytics SDK (not served here): it records what the app reports, in memory.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

    /** One recorded event: its name and its parameters. */
    public static final class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final List<Event> events = new ArrayList<Event>();

    public static synchronized void init(Context context, String key) {
    }

    public static synchronized void setReportLocation(boolean report) {
    }

    public static synchronized void logEvent(String name, Map<String, String> params) {
        events.add(new Event(name, params == null ? new HashMap<String, String>() : new HashMap<String, String>(params)));
    }

    public static synchronized List<Event> getLoggedEvents() {
        return new ArrayList<Event>(events);
    }

    public static synchronized void clearLoggedEvents() {
        events.clear();
    }
}
