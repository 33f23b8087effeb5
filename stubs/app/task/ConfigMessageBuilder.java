// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class ConfigMessageBuilder extends MessageBuilder {
    /** The argument only tells this constructor apart; it is not used. */
    public ConfigMessageBuilder(Object unused) {
        super(new ConfigMessage());
    }
}
