// Stand-in for an RxJava 2 class in the obfuscated copy bundled with the app (the served io.reactivex classes have other member names) (an action): only the members called here.
package ec;

/** An action with no argument. */
public interface a_2 {
    void run();
}
