// Stand-in for an internal class of protobuf-lite (not on the class path): only the members called here.
package app.support;

/** Marker for enums that carry a wire number. */
public interface Numbered {
}
