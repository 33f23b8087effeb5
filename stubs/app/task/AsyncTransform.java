// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Turns a value into a future of the next value (the name the renderer code uses). */
public interface AsyncTransform {
    FutureResult apply(Object input) throws Exception;
}
