// Stand-in for an internal class of the Android datatransport library (not served) (a stored event): only the members called here.
package j3;

/** A stored event. */
public final class b_2 extends h_2 {
    private final long id;
    private final e3.i_2 context;
    private final e3.f_2 event;

    public b_2(long id, e3.i_2 context, e3.f_2 event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }

    @Override
    public e3.f_2 a() {
        return event;
    }

    @Override
    public long b() {
        return id;
    }

    @Override
    public e3.i_2 c() {
        return context;
    }
}
