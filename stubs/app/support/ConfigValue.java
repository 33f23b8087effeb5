// Stand-in for an internal class of Dagger / Firebase components (not on the class path): only the members called here.
package app.support;

public class ConfigValue {
}
