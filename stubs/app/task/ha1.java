// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Turns a value into a future of the next value. */
public interface ha1 {
    ua1 b(Object input) throws Exception;
}
