// Stand-in for an RxJava 2 class in the obfuscated copy bundled with the app (the served io.reactivex classes have other member names) (the functions helper): only the members called here.
package gc;

/** Function helpers. */
public final class a_2 {
    private a_2() {
    }

    /** A function that returns the same value whatever its input. */
    public static final class g_2 implements ec.d_2 {
        public final Object a;

        public g_2(Object value) {
            this.a = value;
        }

        @Override
        public Object b(Object input) {
            return a;
        }
    }
}
