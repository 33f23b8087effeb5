// Stand-in for an RxJava 2 class in the obfuscated copy bundled with the app (the served io.reactivex classes have other member names) (a Maybe with a fallback source): only the members called here.
package lc;

/** Uses the second source when the first is empty. */
public class t_2 extends zb.h_2 {
    public final zb.h_2 a;
    public final zb.h_2 b;

    public t_2(zb.h_2 source, zb.h_2 other) {
        this.a = source;
        this.b = other;
    }
}
