// Stand-in for an internal class of protobuf-lite (not on the class path): only the members called here.
package app.support;

/** Builder for {@link ProtoConfig}. */
public class Builder {
    public Builder(ProtoConfig instance) {
    }
}
