// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package measurement;

public class ConditionalProperty {
    public final String appId;
    public final String origin;
    public final UserProperty property;
    public final long creationTimestamp;
    public final boolean active;
    public final String triggerEventName;
    public final EventRecord timedOutEvent;
    public final long triggerTimeout;
    public final EventRecord triggeredEvent;
    public final long timeToLive;
    public final EventRecord expiredEvent;

    public ConditionalProperty(String appId, String origin, UserProperty property, long creationTimestamp,
            boolean active, String triggerEventName, EventRecord timedOutEvent, long triggerTimeout,
            EventRecord triggeredEvent, long timeToLive, EventRecord expiredEvent) {
        this.appId = appId;
        this.origin = origin;
        this.property = property;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.timedOutEvent = timedOutEvent;
        this.triggerTimeout = triggerTimeout;
        this.triggeredEvent = triggeredEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }
}
