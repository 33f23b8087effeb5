/*
 * Callback for a permission request result: on true it runs the page's permissionRetry action if
 * one is set.
 */
package app.transfer2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RunnableOnConfirm extends Lambda implements Function1 {
    public final ContactsPage owner;

    public RunnableOnConfirm(ContactsPage owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1) {
        // The argument is cast to Boolean. A false result, or a null retry action, does nothing.
        if (((Boolean) p1).booleanValue()) {
            Runnable runnable = owner.permissionRetry;
            if (runnable != null) {
                runnable.run();
            }
        }

        return Unit.INSTANCE;
    }
}
