/*
 * Adapts a Runnable to a single-argument callback that runs it only when the argument is true.
 */
package app.transfer2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RunIfTrueLambda extends Lambda implements Function1 {
    public final Runnable action;

    public RunIfTrueLambda(Runnable runnable) {
        super(1);
        this.action = runnable;
    }

    @Override // functions.Function1
    public Object invoke(Object obj) {
        // The argument must be a non-null Boolean because it is cast and unboxed; false does
        // nothing.
        if (((Boolean) obj).booleanValue()) {
            this.action.run();
        }
        return Unit.INSTANCE;
    }
}
