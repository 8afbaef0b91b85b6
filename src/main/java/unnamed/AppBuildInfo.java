/*
 * Carries an identifier, version and instance identifier that are set once in the constructor and
 * never changed; none is checked, so any of them may be null.
 */
package unnamed;

public class AppBuildInfo {

  private final String identifier;
  private final String version;
  private final String instanceIdentifier;

  public AppBuildInfo(String identifier, String version, String instanceIdentifier) {
    this.identifier = identifier;
    this.version = version;
    this.instanceIdentifier = instanceIdentifier;
  }

  public String getIdentifier() {
    return identifier;
  }

  public String getVersion() {
    return version;
  }

  public String getInstanceIdentifier() {
    return instanceIdentifier;
  }
}
