package app.transfer;

import collections.LambdaBase;
import core.Pair;
import core.Unit;
import functions.Function1;
import maps.MapUtils;

/**
 * Forwards a permission grant result to the controller as a "permsResult" event with a boolean
 * "result" entry.
 */
public final class PermissionResultReporter extends LambdaBase implements Function1 {
    public final ContactCloneController host;

    @Override
    public Object invoke(Object o) {
        if ((Boolean) o) {
            // Both branches build the same event and differ only in the boolean value.
            ContactCloneController.sendEvent$default(this.host, "permsResult", MapUtils.hashMapOf(new Pair[]{new Pair("result", Boolean.TRUE)}), null, 4);
        } else {
            ContactCloneController.sendEvent$default(this.host, "permsResult", MapUtils.hashMapOf(new Pair[]{new Pair("result", Boolean.FALSE)}), null, 4);
        }

        return Unit.INSTANCE;
    }

    public PermissionResultReporter(ContactCloneController host) {
        super(1);
        this.host = host;
    }
}
