// Stand-in for the state of one install session in the session store.
package l6;

public class SessionState {
    public int status;
    public String name;
    public long version;
}
