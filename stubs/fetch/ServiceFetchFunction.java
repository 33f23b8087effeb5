// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package fetch;

import campaigns.CampaignStreamManager;

import functions.Mapper;

import io.reactivex.Maybe;

import operators.SubscribeOn;

import reactive.HandshakeHolder;

/** Fetches campaigns from the service; with no service served, the fetch fails. */
public class ServiceFetchFunction implements Mapper {
    public final CampaignStreamManager manager;
    public final SubscribeOn installationInfo;

    public ServiceFetchFunction(CampaignStreamManager manager, SubscribeOn installationInfo) {
        this.manager = manager;
        this.installationInfo = installationInfo;
    }

    @Override
    public Object onResume(Object impressions) {
        return new HandshakeHolder<>(Maybe.error(new UnsupportedOperationException("in-app messaging fetch service not served")));
    }
}
