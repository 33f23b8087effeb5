// Stand-in for an RxJava 2 class in the obfuscated copy bundled with the app (the served io.reactivex classes have other member names) (a Maybe of one value): only the members called here.
package lc;

/** A source of one value. */
public class m_2 extends zb.h_2 {
    public final Object a;

    public m_2(Object value) {
        this.a = value;
    }
}
