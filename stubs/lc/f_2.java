// Stand-in for an RxJava 2 class in the obfuscated copy bundled with the app (the served io.reactivex classes have other member names) (a filtered Single seen as a Maybe): only the members called here.
package lc;

/** Keeps the value of the source when it passes the test. */
public class f_2 extends zb.h_2 {
    public final Object a;
    public final Object b;

    public f_2(Object source, Object predicate) {
        this.a = source;
        this.b = predicate;
    }
}
