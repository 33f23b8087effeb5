// Stand-in for an RxJava 2 class in the obfuscated copy bundled with the app (the served io.reactivex classes have other member names) (a mapped Maybe): only the members called here.
package lc;

/** Maps the value of the source. */
public class n_2 extends zb.h_2 {
    public final zb.h_2 a;
    public final ec.d_2 b;

    public n_2(zb.h_2 source, ec.d_2 mapper) {
        this.a = source;
        this.b = mapper;
    }
}
