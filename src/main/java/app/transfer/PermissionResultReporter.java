/*
 * Reports a permission outcome to the SelectionController as a permsResult event whose map holds
 * result set to true or false. The send's own completion result goes to IgnoreBooleanLambda.
 */
package app.transfer;

import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.MapsKt;

public final class PermissionResultReporter extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final SelectionController host;

    @Override
    public Unit invoke(Boolean o) {
        // A null argument fails on unboxing before any event is sent.
        if ((Boolean) o) {
            this.host.sendEvent("permsResult", MapsKt.hashMapOf(new Pair[]{new Pair("result", Boolean.TRUE)}), IgnoreBooleanLambda.INSTANCE);
        } else {
            this.host.sendEvent("permsResult", MapsKt.hashMapOf(new Pair[]{new Pair("result", Boolean.FALSE)}), IgnoreBooleanLambda.INSTANCE);
        }

        return Unit.INSTANCE;
    }

    public PermissionResultReporter(SelectionController host) {
        super(1);
        this.host = host;
    }
}
