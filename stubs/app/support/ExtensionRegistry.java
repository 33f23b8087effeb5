// Stand-in for an internal class of protobuf-lite (not on the class path): only the members called here.
package app.support;

public interface ExtensionRegistry {
    ExtensionInfo findExtensionByFingerprint(Class<?> service);

    boolean hasExtension(Class<?> service);
}
