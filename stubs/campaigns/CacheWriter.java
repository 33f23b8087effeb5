// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package campaigns;

import io.reactivex.functions.Consumer;

import proto.CampaignsResponse;

/** Writes a fetched response to the manager's cache client. */
public class CacheWriter implements Consumer<Object> {
    private final CampaignStreamManager manager;
    private final int kind;

    public CacheWriter(CampaignStreamManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        manager.cacheClient.cachedResponse = (CampaignsResponse) value;
    }
}
