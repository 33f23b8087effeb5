// Stand-in for an internal class of protobuf-lite (not on the class path): only the members called here.
package app.support;

public final class FieldInfo {
    public static final Object DEFAULT_FIELD = new Object();

    private FieldInfo() {
    }
}
