/*
 * Supplies a ConfigValue through a supplier built once per holder from a ConfigSource wrapped by
 * InstanceProvider and Providers.memo; INSTANCE is the shared holder.
 */
package app.support;

import ui.util.Providers;

public final class LazyHolder implements Provider {

    public static final LazyHolder INSTANCE = new LazyHolder();
    public final Provider<ConfigValue> supplier;

    public LazyHolder() {
        ConfigSource source = new ConfigSource();
        InstanceProvider instanceProvider = new InstanceProvider<>(source);
        supplier = Providers.memo(instanceProvider);
    }

    @Override
    public Object get() {
        return (ConfigValue) supplier.get();
    }
}
