/*
 * Supplies a collection of kits, typed as any Kit subtype.
 */
package unnamed;

import java.util.Collection;

public interface KitProvider {

  Collection<? extends Kit> getKits();
}
