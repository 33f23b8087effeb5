// Stand-in for the session status codes (5 installed, 6 failed, 7 canceled are terminal).
package l6;

public final class SessionStatus {
    private SessionStatus() {
    }

    public static boolean isTerminal(int status) {
        return status == 0 || status == 5 || status == 6 || status == 7;
    }
}
