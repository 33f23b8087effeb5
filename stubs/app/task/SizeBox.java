// Stand-in for the media parser's sample-size (stsz) box.
package app.task;

public class SizeBox {
    public final ParsableBuffer payload;

    public SizeBox(ParsableBuffer payload) {
        this.payload = payload;
    }
}
