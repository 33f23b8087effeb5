// Stand-in for an internal class of protobuf-lite (not on the class path): only the members called here.
package app.support;

public class ExtensionInfo {
}
