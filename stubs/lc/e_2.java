// Stand-in for an RxJava 2 class in the obfuscated copy bundled with the app (the served io.reactivex classes have other member names) (a filtered Maybe): only the members called here.
package lc;

/** Keeps the value of the source when it passes the test. */
public class e_2 extends zb.h_2 {
    public final zb.h_2 a;
    public final Object b;

    public e_2(zb.h_2 source, Object predicate) {
        this.a = source;
        this.b = predicate;
    }
}
