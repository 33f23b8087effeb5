// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package campaigns;

/** Checks a campaign against the manager's state. */
public class CampaignCheck {
    public final CampaignStreamManager manager;
    public final int kind;

    public CampaignCheck(CampaignStreamManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }
}
