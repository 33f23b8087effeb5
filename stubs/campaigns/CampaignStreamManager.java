// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package campaigns;

import io.reactivex.Scheduler;

import auth.InstallationToken;

import com.google.android.gms.tasks.Task;

import io.reactivex.Maybe;

import proto.ImpressionList;

import reactive.HandshakeHolder;

/** Builds the campaign stream; extends the campaign manager the stream runnables take. */
public class CampaignStreamManager extends r8.w0_2 {
    public CampaignCacheClient cacheClient;
    public ImpressionStore impressionStore;
    public Installations installations;
    public Schedulers schedulers;
    public TestDeviceHelper testDeviceHelper;

    /** Stored impressions; this stand-in stores none. */
    public static class ImpressionStore {
        public HandshakeHolder<ImpressionList> loadAll() {
            return new HandshakeHolder<>(Maybe.<ImpressionList>empty());
        }
    }

    /** The Firebase installation id and token. */
    public interface Installations {
        Task<String> getId();

        Task<InstallationToken> getToken(boolean forceRefresh);
    }

    private static Scheduler ioScheduler() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    /** The schedulers the stream runs on. */
    public static class Schedulers {
        public final Scheduler io = ioScheduler();
    }
}
