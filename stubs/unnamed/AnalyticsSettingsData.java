// Stand-in for Fabric's analytics settings: its settings server can't be had, so these are the defaults; the system
// property analytics.url points the uploads elsewhere.
package unnamed;

class AnalyticsSettingsData {
    String analyticsURL = System.getProperty("analytics.url", "https://e.crashlytics.com/spi/v2/events");
    int maxByteSizePerFile = 8000;
    int maxFilesToKeep = 100;
    int samplingRate = 1;
}
