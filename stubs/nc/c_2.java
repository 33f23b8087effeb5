// Stand-in for an RxJava 2 class in the obfuscated copy bundled with the app (the served io.reactivex classes have other member names) (a Single of one value): only the members called here.
package nc;

/** A source of one value. */
public class c_2 {
    public final Object a;

    public c_2(Object value) {
        this.a = value;
    }
}
