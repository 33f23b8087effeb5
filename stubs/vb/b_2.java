// Stand-in for an internal class of gRPC (not served) (its protobuf-lite helper): only the members called here.
package vb;

/** Protobuf-lite helpers. */
public final class b_2 {
    /** The extension registry used to parse. */
    public static volatile h9.o_2 a = new h9.o_2();

    private b_2() {
    }

    /** Marshals messages of the default instance's type. */
    public static final class a_2<T> implements qb.m0_2.b_2<T> {
        public final h9.w_2 a;

        public a_2(h9.w_2 defaultInstance) {
            this.a = defaultInstance;
        }
    }
}
