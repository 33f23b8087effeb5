// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package app.task;

public class SignalsMessage {
    public long identifier;

    public static void setIdentifier(SignalsMessage message, long identifier) {
        message.identifier = identifier;
    }
}
