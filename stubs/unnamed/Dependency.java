// Stand-in for Fabric's task dependency type: the kits here declare none.
package unnamed;

public interface Dependency {
}
