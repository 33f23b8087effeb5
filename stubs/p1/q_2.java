// Stand-in for an internal class of Firebase In-App Messaging (not served) (a mapping step): only the members called here.
package p1;

/** Maps a result to the given campaigns. */
public class q_2 implements ec.d_2 {
    private final Object value;

    public q_2(Object value) {
        this.value = value;
    }

    @Override
    public Object b(Object input) {
        throw new UnsupportedOperationException("stand-in");
    }
}
