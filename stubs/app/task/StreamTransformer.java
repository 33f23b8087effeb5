// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Turns an input value into a future of the output. */
public interface StreamTransformer<I, O> extends ha1 {
}
