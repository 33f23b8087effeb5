// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class NativeImageWrapper {
    public final NativeAdImageApi image;

    public NativeImageWrapper(NativeAdImageApi image) {
        this.image = image;
    }
}
