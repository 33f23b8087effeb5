// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** A named engine function with its input and output converters. */
public final class st {
    public final Object engine;
    public final String function;
    public final pt input;
    public final pt output;

    public st(Object engine, String function, pt input, pt output) {
        this.engine = engine;
        this.function = function;
        this.input = input;
        this.output = output;
    }
}
