// Stand-in for an internal class of the Google Mobile Ads SDK / its bundled libraries (not served): only the members called here.
package app.task;

/** A timeline made of child timelines. */
public class CompositeTimeline extends Timeline {
    public final Timeline[] children;

    public CompositeTimeline(Timeline[] children) {
        this.children = children;
    }

    @Override
    public boolean isEmpty() {
        return children.length == 0;
    }
}
