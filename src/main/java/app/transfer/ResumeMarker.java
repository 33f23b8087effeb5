package app.transfer;

/**
 * Pairs a timestamp with a resumable flag.
 */
public final class ResumeMarker {
    public final long timestamp;
    public boolean resumable;

    // bit 2 of mask means resumable takes its default (false)
    public ResumeMarker(long timestamp, boolean resumable, int mask) {
        boolean value;
        // For example, mask 2 gives resumable false whatever the argument is. Mask 0 keeps the
        // argument.
        if ((mask & 2) != 0) {
            value = false;
        } else {
            value = resumable;
        }

        this.timestamp = timestamp;
        this.resumable = value;
    }
}
