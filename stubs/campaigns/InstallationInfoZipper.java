// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package campaigns;

import auth.InstallationToken;

import io.reactivex.functions.BiFunction;

/** Pairs the installation id with its token. */
public final class InstallationInfoZipper implements BiFunction<String, InstallationToken, InstallationInfoZipper.Info> {
    public static final InstallationInfoZipper INSTANCE = new InstallationInfoZipper();

    @Override
    public Info apply(String id, InstallationToken token) {
        return new Info(id, token);
    }

    /** An installation id and token. */
    public static final class Info {
        public final String id;
        public final InstallationToken token;

        public Info(String id, InstallationToken token) {
            this.id = id;
            this.token = token;
        }
    }
}
