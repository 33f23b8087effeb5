// Stand-in for an internal class of the Android datatransport library (not served) (a cursor reader): only the members called here.
package c1;

import java.util.List;

/** Reads the events of a cursor into a list. */
public class s_2 implements j3.l_2.b_2 {
    private final j3.l_2 store;
    private final List list;
    private final e3.i_2 context;

    public s_2(j3.l_2 store, List list, e3.i_2 context) {
        this.store = store;
        this.list = list;
        this.context = context;
    }

    @Override
    public Object b(Object cursor) {
        throw new UnsupportedOperationException("stand-in");
    }
}
