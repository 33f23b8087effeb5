// Stand-in for an RxJava 2 class in the obfuscated copy bundled with the app (the served io.reactivex classes have other member names) (a Single with an error fallback): only the members called here.
package nc;

/** Uses the fallback when the source fails. */
public class d_2 {
    public final Object a;
    public final Object b;

    public d_2(Object source, Object fallback) {
        this.a = source;
        this.b = fallback;
    }
}
