// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package campaigns;

public class TriggerSource {
    /** Marker for the objects a trigger source feeds. */
    public interface Listener {
    }
}
