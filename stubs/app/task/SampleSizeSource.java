// Stand-in for a media-parser interface: the sample count of a sample-size box.
package app.task;

public interface SampleSizeSource {
    int getSampleCount();

    boolean isNonEmpty();
}
