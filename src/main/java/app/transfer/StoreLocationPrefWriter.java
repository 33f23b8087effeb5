package app.transfer;

import android.content.SharedPreferences;

import collections.LambdaBase;
import core.Unit;
import functions.Function1;

public final class StoreLocationPrefWriter extends LambdaBase implements Function1 {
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
