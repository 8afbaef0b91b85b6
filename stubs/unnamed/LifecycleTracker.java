// Stand-in for Beta's update-check controller: Beta's update service can't be had, so no check is ever enabled.
package unnamed;

abstract class LifecycleTracker {

    boolean isEnabled() {
        return false;
    }

    void onForeground() {
    }
}
