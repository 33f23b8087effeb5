// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package ads;

import app.media.task.ResultRunnable;

import campaigns.CampaignCheck;
import campaigns.CampaignStreamManager;
import campaigns.TriggerCheck;

import functions.Mapper;

import io.reactivex.Maybe;

import reactive.HandshakeHolder;

/** Picks the campaign to show for a trigger; this stand-in has no campaign logic and picks none. */
public class CampaignSelector implements Mapper {
    public final CampaignStreamManager manager;
    public final String trigger;
    public final CampaignCheck check;
    public final ResultRunnable limiter;
    public final TriggerCheck triggerCheck;

    public CampaignSelector(CampaignStreamManager manager, String trigger, CampaignCheck check,
            ResultRunnable limiter, TriggerCheck triggerCheck) {
        this.manager = manager;
        this.trigger = trigger;
        this.check = check;
        this.limiter = limiter;
        this.triggerCheck = triggerCheck;
    }

    @Override
    public Object onResume(Object response) {
        return new HandshakeHolder<>(Maybe.empty());
    }
}
