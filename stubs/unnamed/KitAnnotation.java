// Stand-in for Fabric's kit dependency annotation: the kits that a kit needs started first.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface KitAnnotation {
    Class<?>[] dependencies();
}
