/*
 * Stateless action whose shared INSTANCE does nothing and returns Unit when invoked.
 */
package app.transfer2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogNoOpAction extends Lambda implements Function0 {
    public static final DialogNoOpAction INSTANCE = new DialogNoOpAction();

    public DialogNoOpAction() {
        super(0);
    }

    @Override // functions.Function0
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
