// Stand-in for an internal class of Firebase components (not served): only the members called here.
package components;

import java.util.Set;

/** A set filled with providers until resolved, then with values. */
public class DeferredSet {
    public Set<Object> pending;
    public Set<Object> resolved;
}
