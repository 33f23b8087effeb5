// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class AdConfigRegistry {
    public static final AdConfigRegistry instance = new AdConfigRegistry();

    public final FlagStore flags = new FlagStore();
}
