/*
 * Defines one boolean flag through a FlagFactory bound to a package namespace, defaulting to
 * false; isFlagEnabled reads it on each call, and isEnabledAlways always returns true.
 */
package app.support;

/**
 * The {@link FlagHolder} for the measurement feature.
 */
public final class ReferrerFlags implements FlagHolder {

  public static final Flag<Boolean> FLAG;

  static {
    FlagFactory factory = new FlagFactory(FlagNamespace.forPackage("com.google.android.gms.measurement"));
    FLAG = factory.getBoolean("measurement.sdk.referrer.delayed_install_referrer_api", false);
    factory.getLong("measurement.id.sdk.referrer.delayed_install_referrer_api", 0L);
  }

  @Override
  public boolean isFlagEnabled() {
    return FLAG.get();
  }

  @Override
  public boolean isEnabledAlways() {
    return true;
  }
}
