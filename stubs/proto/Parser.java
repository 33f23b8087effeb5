// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package proto;

/** Reads a message of type M. */
public interface Parser<M> {
    M parseFrom(byte[] data) throws Exception;
}
