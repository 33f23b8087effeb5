// Stand-in for a media-parser leaf box whose payload is read by FastScroller kind 0.
package app.task;

public class SampleBox {
    public final ParsableBuffer payload;

    public SampleBox(ParsableBuffer payload) {
        this.payload = payload;
    }
}
