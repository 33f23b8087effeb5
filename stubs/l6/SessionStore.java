// Stand-in for the session store: sessions by id and their files.
package l6;

import java.util.HashMap;

public class SessionStore {
    public final SessionFiles files;
    public final HashMap<Integer, SessionEntry> sessions = new HashMap<>();

    public SessionStore(SessionFiles files) {
        this.files = files;
    }

    public SessionEntry getSession(int sessionId) {
        SessionEntry entry = sessions.get(sessionId);
        if (entry == null) {
            throw new SessionException("Unknown session " + sessionId, sessionId);
        }
        return entry;
    }
}
