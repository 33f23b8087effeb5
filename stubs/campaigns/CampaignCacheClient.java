// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package campaigns;

import io.reactivex.Maybe;

import proto.CampaignsResponse;
import proto.Parser;

import reactive.HandshakeHolder;

/** Keeps the last campaigns response in memory; storage holds none in this stand-in. */
public class CampaignCacheClient {
    public final Storage storage = new Storage();
    public volatile CampaignsResponse cachedResponse;

    /** Whether the response has passed its expiry time. */
    public boolean isExpired(CampaignsResponse response) {
        return response.expirationMillis <= System.currentTimeMillis();
    }

    /** File storage of protos; this stand-in has no file written, so every read is empty. */
    public static class Storage {
        public <M> HandshakeHolder<M> read(Parser<M> parser) {
            return new HandshakeHolder<>(Maybe.<M>empty());
        }
    }
}
