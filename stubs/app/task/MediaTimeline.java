// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package app.task;

import j3.TimelineWindow;

public abstract class MediaTimeline {
    public abstract TimelinePeriod getPeriod(int index, TimelinePeriod period, boolean flag);

    public abstract int getIndexOfPeriod(Object uid);

    public abstract int getPeriodCount();

    public abstract int getWindowCount();

    public abstract TimelineWindow getWindow(int index, TimelineWindow window, boolean flag, long offset);
}
