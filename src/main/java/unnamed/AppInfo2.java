package unnamed;

public class AppInfo2 {

  private final String identifier;
  private final String version;
  private final String instanceIdentifier;

  public AppInfo2(String identifier, String version, String instanceIdentifier) {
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
