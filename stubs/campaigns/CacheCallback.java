// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package campaigns;

import io.reactivex.functions.Consumer;

import proto.CampaignsResponse;

/** Kind 0 keeps a read response in memory; kind 1 drops the in-memory response after an error. */
public class CacheCallback implements Consumer<Object> {
    private final CampaignCacheClient client;
    private final int kind;

    public CacheCallback(CampaignCacheClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0) {
            client.cachedResponse = (CampaignsResponse) value;
        } else {
            client.cachedResponse = null;
        }
    }
}
