// Stand-in for one session of the session store.
package l6;

public class SessionEntry {
    public final SessionState state;
    public final int number;

    public SessionEntry(SessionState state, int number) {
        this.state = state;
        this.number = number;
    }
}
