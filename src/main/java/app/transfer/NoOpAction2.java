/*
 * A shared zero-argument function that does nothing and returns Unit; the single INSTANCE serves
 * wherever a Function0 is needed.
 */
package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpAction2 extends kotlin.jvm.internal.Lambda  implements Function0 {
    public static final NoOpAction2 INSTANCE = new NoOpAction2();
    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
    public NoOpAction2() {
        super(0);
    }
}
