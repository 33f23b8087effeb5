// Stand-in for a media-parser interface (the sample-size box: width and height read from it).
package app.task;

public interface SizeSource {
    int getWidth();

    int getHeight();
}
