/*
 * Editor block that puts the captured int under the storeLocation key; it only writes into the
 * editor it receives and neither applies nor commits it.
 */
package app.transfer;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StoreLocationPrefWriter extends Lambda implements Function1 {
    public final int location;

    @Override
    public Object invoke(Object o) {
        ((SharedPreferences.Editor)o).putInt("storeLocation", this.location);
        return Unit.INSTANCE;
    }

    public StoreLocationPrefWriter(int location) {
        super(1);
        this.location = location;
    }
}
