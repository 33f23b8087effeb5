// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package proto;

/** The campaigns fetched from the service, valid until expirationMillis. */
public class CampaignsResponse {
    public long expirationMillis;

    /** This stand-in has no wire format to read. */
    public static Parser<CampaignsResponse> parser() {
        return data -> {
            throw new UnsupportedOperationException("campaign response format not served");
        };
    }
}
