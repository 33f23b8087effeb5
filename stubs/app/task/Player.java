// Stand-in for an internal class of the Google Mobile Ads SDK / its bundled libraries (not served): only the members called here.
package app.task;

import java.util.ArrayList;
import java.util.List;

/** The player state that {@link InfoUpdate}s are merged into. */
public class Player {
    public int pendingCount;
    public int pendingReason;
    public boolean hasPendingReason;
    public int pendingState;
    public PlaybackSnapshot current;
    public int maskingIndex;
    public long maskingPositionMs;
    public final List<MediaHolder> holders = new ArrayList<>();

    /** Resolves a position against a timeline; this stand-in has no periods to resolve against. */
    public long resolvePosition(Timeline timeline, PlaybackSnapshot.PeriodId periodId, long positionUs) {
        return positionUs;
    }

    /** Makes the snapshot the current state. */
    public void applyUpdate(PlaybackSnapshot snapshot, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean seekProcessed, boolean positionDiscontinuity, int discontinuityReason,
            long discontinuityPositionUs, int mediaItemTransitionReason) {
        current = snapshot;
    }

    /** Holds one media source's timeline. */
    public static class MediaHolder {
        public Timeline timeline;
    }
}
