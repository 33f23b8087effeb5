// Stand-in for an internal class of the Google Mobile Ads SDK / its bundled libraries (not served): only the members called here.
package app.task;

/** One playback-info update for a {@link Player}. */
public class InfoUpdate {
    public PlaybackSnapshot snapshot;
    public int count;
    public boolean hasReason;
    public int reason;
    public boolean hasState;
    public int state;
}
