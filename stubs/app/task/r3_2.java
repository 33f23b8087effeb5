// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Told when a load fails. */
public interface r3_2 {
    void a(a7_2 error);
}
