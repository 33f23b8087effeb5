// Stand-in for an internal class of the datatransport runtime (a Dagger factory) (not served): only the members called here.
package k6;

import q6.d0_2;

/** Factory built from three providers; building is not available in this stand-in. */
public final class f_2 implements d0_2 {
    public final d0_2 first;
    public final d0_2 second;
    public final d0_2 third;
    public final int kind;

    public f_2(d0_2 first, d0_2 second, d0_2 third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object e() {
        throw new UnsupportedOperationException("Not available in this stand-in");
    }
}
