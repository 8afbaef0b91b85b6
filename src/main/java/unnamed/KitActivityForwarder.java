/*
 * Records the activity as Fabric's current activity on each create, start and resume callback, so
 * the latest activity to reach any of these replaces the earlier one; no other lifecycle callback
 * is overridden here.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

class KitActivityForwarder extends ActivityLifecycleAdapter {
  final Fabric fabric;

  KitActivityForwarder(Fabric fabric) {
    this.fabric = fabric;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    fabric.setCurrentActivity(activity);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    fabric.setCurrentActivity(activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    fabric.setCurrentActivity(activity);
  }
}
