// Stand-in for an internal class of protobuf-lite (not on the class path): only the members called here.
package app.support;

public abstract class ConfigBase<D extends ConfigDefinition, A extends ConfigBase<D, A>> {
    protected final D config;

    protected ConfigBase(D config) {
        this.config = config;
    }
}
