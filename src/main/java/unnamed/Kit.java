/*
 * Base for a kit whose background work runs through a TaskRunner on the controller's executor.
 * setup must run before initialize because it supplies the controller, a KitContext scoped by
 * identifier and path, the result callback and the id manager. Kits are ordered by
 * comparePriority, where KitAnnotation dependencies take precedence over whether the annotation is
 * present.
 */
package unnamed;

import android.content.Context;

import io.fabric.sdk.android.services.common.IdManager;

import java.io.File;
import java.util.Collection;

public abstract class Kit<Result> implements Comparable {
  IdManager idManager;
  Fabric controller;
  Context context;

  TaskRunner<Result> task = new TaskRunner<Result>(this);
  ResultCallback<Result> resultCallback;

  /**
   * Null when the concrete class has no KitAnnotation; hasAnnotation and dependsOn both read this
   * field.
   */
  final KitAnnotation kitAnnotation = this.getClass().getAnnotation(KitAnnotation.class);

  protected abstract Result doInBackground();

  protected boolean shouldInitialize() {
    return true;
  }

  protected void onPostExecute(Result result) {}

  protected void onCancelled(Result result) {}

  public abstract String getVersion();

  public abstract String getIdentifier();

  @Override
  public int compareTo(Object o) {
    // Throws ClassCastException if o is not a Kit.
    return this.comparePriority((Kit) o);
  }

  void setup(
      Context context, Fabric fabric, ResultCallback<Result> resultCallback, IdManager idManager) {
    this.controller = fabric;
    this.context = new KitContext(context, this.getIdentifier(), this.getPath());
    this.resultCallback = resultCallback;
    this.idManager = idManager;
  }

  final void initialize() {
    task.executeOnExecutor(controller.getExecutorService(), (Void) null);
  }

  protected IdManager getIdManager() {
    return idManager;
  }

  public Context getContext() {
    return context;
  }

  public Fabric getController() {
    return controller;
  }

  public String getPath() {
    // For identifier abc with separator / this gives .Fabric/abc.
    return ".Fabric" + File.separator + getIdentifier();
  }

  /**
   * Returns 1 when this kit should come after rhs, -1 when it should come before, and 0 when
   * neither depends on the other and their annotation presence is the same.
   */
  public int comparePriority(Kit rhs) {
    if (dependsOn(rhs)) {
      /** this depends on rhs, so rhs has the lower priority. */
      return 1;
    } else if (rhs.dependsOn(this)) {
      /** this is required by rhs, so this has the lower priority. */
      return -1;
    } else if (hasAnnotation() && !rhs.hasAnnotation()) {
      /** this is annotated and other isn't, so this has the lower priority. */
      return 1;
    } else if (!hasAnnotation() && rhs.hasAnnotation()) {
      /** other is annotated and this isn't, so other has the lower priority. */
      return -1;
    } else {
      return 0;
    }
  }

  boolean dependsOn(Kit other) {
    if (hasAnnotation()) {
      for (Class<?> dependency : kitAnnotation.dependencies()) {
        // Matches when the other kit's class is the listed type or a subtype of it.
        if (dependency.isAssignableFrom(other.getClass())) {
          return true;
        }
      }
    }

    return false;
  }

  boolean hasAnnotation() {
    return kitAnnotation != null;
  }

  protected Collection<Dependency> getDependencies() {
    return task.getDependencies();
  }
}
