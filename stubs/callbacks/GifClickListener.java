// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package callbacks;

import campaigns.CampaignCacheClient;

import io.reactivex.functions.Predicate;

import proto.CampaignsResponse;

/** Passes a cached response only while it has not expired. */
public class GifClickListener implements Predicate<CampaignsResponse> {
    private final CampaignCacheClient client;

    public GifClickListener(CampaignCacheClient client) {
        this.client = client;
    }

    @Override
    public boolean test(CampaignsResponse response) {
        return !client.isExpired(response);
    }
}
