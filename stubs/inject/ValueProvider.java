// Stand-in for an internal class of Firebase components (not served): only the members called here.
package inject;

public interface ValueProvider {
    Object get();
}
