// Stand-in for an internal class of the Google Mobile Ads SDK / its bundled libraries (not served): only the members called here.
package app.task;

/** The playback state a player reports. */
public class PlaybackSnapshot {
    public Timeline timeline;
    public PeriodId periodId;
    public long positionUs;
    public long requestedPositionUs;

    /** Identifies a media period. */
    public static class PeriodId {
        public final Object periodUid;
        public final int adGroupIndex;

        public PeriodId(Object periodUid, int adGroupIndex) {
            this.periodUid = periodUid;
            this.adGroupIndex = adGroupIndex;
        }

        /** Whether this period is an inserted (ad) sub-period. */
        public boolean isSubPeriod() {
            return adGroupIndex != -1;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PeriodId)) {
                return false;
            }
            PeriodId other = (PeriodId) o;
            return java.util.Objects.equals(periodUid, other.periodUid) && adGroupIndex == other.adGroupIndex;
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hashCode(periodUid) * 31 + adGroupIndex;
        }
    }
}
