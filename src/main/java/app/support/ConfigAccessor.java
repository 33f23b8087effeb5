/*
 * Reads string and int values from the config inherited from ConfigBase; each constructor builds
 * that config from ConfigDefinition's default definition.
 */
package app.support;

public final class ConfigAccessor extends ConfigBase<ConfigDefinition, ConfigAccessor> {

  public ConfigAccessor() {
    super(ConfigDefinition.defaultDefinition());
  }

  public ConfigAccessor(DateUtils utils) {
    super(ConfigDefinition.defaultDefinition());
  }

  public String getStringValue() {
    return config.getString();
  }

  public int getIntValue() {
    return config.getInt();
  }

}
