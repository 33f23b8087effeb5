// Stand-in for an RxJava 2 class in the obfuscated copy bundled with the app (the served io.reactivex classes have other member names) (a function): only the members called here.
package ec;

/** A function of one argument. */
public interface d_2 {
    Object b(Object input);
}
