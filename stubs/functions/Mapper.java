// Stand-in for a functional interface of the bundled Firebase In-App Messaging code (not served under this name): only the members called here.
package functions;

/** Maps one value to another. */
public interface Mapper {
    Object onResume(Object value) throws Exception;
}
