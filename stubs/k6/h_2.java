// Stand-in for an internal class of the datatransport runtime (a Dagger factory) (not served): only the members called here.
package k6;

import q6.d0_2;

/** Factory built from one provider; building is not available in this stand-in. */
public final class h_2 implements d0_2 {
    public final d0_2 source;
    public final int kind;

    public h_2(d0_2 source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    public h_2(d0_2 source, char[] marker, int kind) {
        this(source, kind);
    }

    public h_2(d0_2 source, byte[] marker, int kind) {
        this(source, kind);
    }

    @Override
    public Object e() {
        throw new UnsupportedOperationException("Not available in this stand-in");
    }
}
