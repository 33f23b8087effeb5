// Stand-in for an RxJava 2 class in the obfuscated copy bundled with the app (the served io.reactivex classes have other member names) (a Maybe seen as a Single): only the members called here.
package lc;

/** Emits whether the source was empty. */
public class l_2 {
    public final zb.h_2 a;

    public l_2(zb.h_2 source) {
        this.a = source;
    }
}
