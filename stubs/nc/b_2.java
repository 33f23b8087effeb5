// Stand-in for an RxJava 2 class in the obfuscated copy bundled with the app (the served io.reactivex classes have other member names) (a mapped Single): only the members called here.
package nc;

/** Maps the value of the source. */
public class b_2 {
    public final Object a;
    public final Object b;

    public b_2(Object source, Object mapper) {
        this.a = source;
        this.b = mapper;
    }
}
