// Stand-in for an internal class of the Google Mobile Ads SDK (a protobuf builder) (not served): only the members called here.
package app.task;

import com.google.android.gms.internal.ads.j_2;

public class CacheSourceBuilder {
    public j_2 origin;
    public PoolStatsBuilder poolStats;

    public void setOrigin(j_2 origin) {
        this.origin = origin;
    }

    public void setPoolStats(PoolStatsBuilder poolStats) {
        this.poolStats = poolStats;
    }
}
