// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package proto;

import java.util.Collections;
import java.util.List;

/** The impressions recorded so far. */
public class ImpressionList {
    private static final ImpressionList DEFAULT = new ImpressionList(Collections.emptyList());

    public final List<String> campaignIds;

    public ImpressionList(List<String> campaignIds) {
        this.campaignIds = campaignIds;
    }

    public static ImpressionList defaultInstance() {
        return DEFAULT;
    }
}
