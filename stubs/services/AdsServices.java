// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package services;

public class AdsServices {
    public static final AdsServices instance = new AdsServices();

    public final Clock clock = new Clock();

    public static class Clock {
        public long currentTime() {
            return System.currentTimeMillis();
        }
    }
}
