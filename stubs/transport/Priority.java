// Stand-in for an internal class of the datatransport library (not served): only the members called here.
package transport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
