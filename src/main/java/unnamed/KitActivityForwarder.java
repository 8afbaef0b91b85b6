package unnamed;

import android.app.Activity;
import android.os.Bundle;

class KitActivityForwarder extends ActivityLifecycleAdapter {
  final Fabric kit;

  KitActivityForwarder(Fabric kit) {
    this.kit = kit;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    kit.setCurrentActivity(activity);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    kit.setCurrentActivity(activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    kit.setCurrentActivity(activity);
  }
}
