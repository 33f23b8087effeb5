// Stand-in for the ads SDK's configurator (not served).
package app.task;

/** Applies one part of a configuration to a target object. */
public interface Configurator {
    void apply(Object target);
}
