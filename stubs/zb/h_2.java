// Stand-in for an RxJava 2 class in the obfuscated copy bundled with the app (the served io.reactivex classes have other member names) (Maybe): only the members called here.
package zb;

/** A source of at most one value. */
public abstract class h_2 {
    /** A source of the one value. */
    public static h_2 i(Object value) {
        return new lc.m_2(value);
    }
}
