// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package app.task;

import campaigns.CampaignCacheClient;

import java.util.concurrent.Callable;

import proto.CampaignsResponse;

/** Reads the in-memory cached response; null when none is kept. */
public class CachedValueReader implements Callable<CampaignsResponse> {
    private final CampaignCacheClient client;

    public CachedValueReader(CampaignCacheClient client) {
        this.client = client;
    }

    @Override
    public CampaignsResponse call() {
        return client.cachedResponse;
    }
}
