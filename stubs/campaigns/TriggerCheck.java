// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package campaigns;

public final class TriggerCheck {
    public static final TriggerCheck INSTANCE = new TriggerCheck();
}
