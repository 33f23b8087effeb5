// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package measurement;

public final class FeatureFlags {
    public static final FeatureFlag<Boolean> CONSENT = new FeatureFlag<>("consent", false);
    public static final FeatureFlag<Boolean> DEFAULT_CONSENT = new FeatureFlag<>("default_consent", false);
    public static final FeatureFlag<Boolean> REMOTE_CONFIG_CHECK = new FeatureFlag<>("remote_config_check", false);
    public static final FeatureFlag<Boolean> PERSISTED_SETTING = new FeatureFlag<>("persisted_setting", false);

    private FeatureFlags() {
    }
}
