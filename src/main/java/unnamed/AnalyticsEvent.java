/*
 * Holds a named analytics event on top of EventBase; a null name is rejected, the name is passed
 * through the inherited validator, and toString adds the inherited custom attributes.
 */
package unnamed;

public class AnalyticsEvent extends EventBase<AnalyticsEvent> {
  private final String eventName;

  public AnalyticsEvent(String eventName) {
    super();

    if (eventName == null) {
      throw new NullPointerException("eventName must not be null");
    }

    this.eventName = validator.limitStringLength(eventName);
  }

  public String getEventName() {
    return eventName;
  }

  @Override
  public String toString() {
    return "{eventName:\"" + eventName + "\", customAttributes:" + customAttributes + "}";
  }
}
