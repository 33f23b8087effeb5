// Stand-in for an internal class of protobuf-lite (not on the class path): only the members called here.
package app.support;

public class ConfigDefinition {
    private static final ConfigDefinition DEFAULT = new ConfigDefinition();

    public static ConfigDefinition defaultDefinition() {
        return DEFAULT;
    }

    public String getString() {
        return "";
    }

    public int getInt() {
        return 0;
    }
}
