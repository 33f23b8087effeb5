// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Told the value a task step produced. */
public interface u11 {
    void a(Object value);
}
