// Stand-in for a class of Firebase Installations (not served): only the members called here.
package auth;

public class InstallationToken {
    public final String token;

    public InstallationToken(String token) {
        this.token = token;
    }
}
